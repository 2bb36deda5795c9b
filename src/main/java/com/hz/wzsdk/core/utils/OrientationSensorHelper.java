/*
 * Samples device orientation into static fields that other code reads. startOrientationListener
 * keeps orientation updated with the screen angle snapped to 0, 90, 180 or 270.
 * startSensorListener also starts that listener, then takes one reading from the orientation
 * sensor and stores the azimuth in firstAxisValue and the larger tilt in axisValue. Both listeners
 * are created locally and not kept, so callers cannot stop them later. Failures during setup are
 * printed and swallowed.
 */
package com.hz.wzsdk.core.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

public class OrientationSensorHelper {

    /**
     * Written on every orientation callback; it stays 0 until the first one arrives.
     */
    public static double orientation;


    public static int axisValue;


    public static float firstAxisValue;

    /**
     * 监听屏幕旋转角度，取整为 0/90/180/270 度保存到 orientation
     */
    public static void startOrientationListener(Context context) {

        try {
            OrientationEventListener orientationEventListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int arg0) {
                    int newOrientation = 0;
                    // Each window spans 10 degrees on either side of a right angle; any other
                    // reading, such as 45, leaves newOrientation at 0, so orientation is reset to
                    // 0 rather than keeping the last snapped angle.
                    if (arg0 > 350 || arg0 < 10) { // 0度
                        newOrientation = 0;
                    } else if (arg0 > 80 && arg0 < 100) { // 90度 顺时针
                        newOrientation = 90;
                    } else if (arg0 > 170 && arg0 < 190) { // 180度
                        newOrientation = 180;
                    } else if (arg0 > 260 && arg0 < 280) { // 270度 顺时针
                        newOrientation = 270;
                    }

                    orientation = newOrientation;
                }
            };


            if (orientationEventListener.canDetectOrientation()) {
                orientationEventListener.enable();
            } else {

                orientationEventListener.disable();

            }

        } catch (Exception e) {

            e.printStackTrace();

        }


    }


    public static void startSensorListener(Context context) {

        startOrientationListener(context);

        try {


            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
// 为方向传感器注册一次性监听器
            sensorManager.registerListener(new SensorEventListener() {

                @Override
                public void onSensorChanged(SensorEvent event) {
                    float[] values = event.values;
                    if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                        int xValue = 0;
                        float xValue2 = event.values[0];
                        // For this sensor type, indexes 1 and 2 are pitch and roll; the casts
                        // truncate before abs, so -30.7 and 12.2 become 30 and 12 and axisValue
                        // becomes 30, while equal values leave it at 0.
                        int yValue = Math.abs((int) values[1]);
                        int zValue = Math.abs((int) values[2]);
                        if (yValue > zValue) {
                            xValue = yValue;
                        } else if (yValue < zValue) {
                            xValue = zValue;
                        }
                        axisValue = xValue;
                        firstAxisValue = xValue2;
                        // Removing the listener after the first matching event makes this a single
                        // sample, so startSensorListener must be called again to get a fresh
                        // value.
                        sensorManager.unregisterListener(this);

                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int i) {


                }

            }, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);


        } catch (Exception e) {

            e.printStackTrace();

        }


    }


}
