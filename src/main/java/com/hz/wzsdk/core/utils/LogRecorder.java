/*
 * Copies this process's logcat lines into a daily file under the app's files directory, in a
 * folder named wlog. getInstance builds one shared recorder, which sets the log directory and
 * notes the process id. startRecording runs a LogcatReader thread, which reads the command's
 * output line by line and appends matching lines with a date prefix. stopRecording only clears the
 * thread's running flag and drops the reference. The thread then finishes on its own and closes
 * the process and the file.
 */
package com.hz.wzsdk.core.utils;

import android.content.Context;

import com.hz.lib.xutil.data.DateUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogRecorder {

    private static LogRecorder instance = null;
    private static String logDir;     //日志目录
    private LogcatReader logcatReader = null;   //读取日志的线程
    private int pid;

    /**
     * 获取日志记录器
     *
     * @return 日志记录器
     */
    public static LogRecorder getInstance(Context context) {
        // Only the first call builds the recorder, so the Context passed to later calls is
        // ignored.
        if (instance == null) {
            instance = new LogRecorder(context);
        }
        return instance;
    }

    /**
     * 构造函数
     */
    private LogRecorder(Context context) {
        initLogDir(context);
        // The process id, as text, is the filter that a logcat line must contain to be written.
        pid = android.os.Process.myPid();
    }

    /**
     * 初始化日志目录
     *
     * @param context context
     */
    public void initLogDir(Context context) {
        // Resolves to <filesDir>/wlog and creates the folder with any missing parents.
        logDir = context.getFilesDir().getAbsolutePath() + File.separator + "wlog";
        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 开始记录日志
     */
    public void startRecording() {
        // A new thread and a new output file are made only after stopRecording has cleared the
        // field.
        if (logcatReader == null) {
            logcatReader = new LogcatReader(String.valueOf(pid), logDir);
        }
        logcatReader.start();
    }

    /**
     * 停止记录日志
     */
    public void stopRecording() {
        if (logcatReader != null) {
            // This does not wait for the thread. It stops once readLine returns its next line and
            // sees the flag.
            logcatReader.stopReading();
            logcatReader = null;
        }
    }

    /**
     * 读取logcat日志的线程
     */
    private class LogcatReader extends Thread {

        private boolean running = true;
        private Process logcatProcess;
        private BufferedReader reader = null;
        private String pidFilter;
        String command = null;
        private FileOutputStream outputStream = null;

        public LogcatReader(String pidFilter, String dstPath) {
            this.pidFilter = pidFilter;
            try {
                // The file is wz-<today>.log. FileOutputStream opened this way truncates an
                // existing file of that name. If opening fails, outputStream stays null and no
                // lines are written.
                outputStream = new FileOutputStream(new File(dstPath, "wz-" + DateUtils.getTodayDateStr() + ".log"));
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            }
            command = "logcat  | grep \"(" + this.pidFilter + ")\"";
        }

        public void stopReading() {
            this.running = false;
        }

        public void run() {
            try {
                logcatProcess = Runtime.getRuntime().exec(command);
                reader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()), 1024);
                String line = null;
                // The loop ends when the flag is cleared or when the process's output stream
                // reaches its end.
                while (running && (line = reader.readLine()) != null) {
                    if (!running) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    // Only lines containing the pid text are kept, each written as "<date>
                    // <line>" followed by a newline.
                    if (outputStream != null && (line.contains(pidFilter))) {
                        outputStream.write((DateUtils.getTodayDateStr()+"  "+line + "\n").getBytes());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs however the loop ended, including on an IOException: it destroys the
                // process and closes the reader and the file.
                if (logcatProcess != null) {
                    logcatProcess.destroy();
                    logcatProcess = null;
                }
                if (reader != null) {
                    try {
                        reader.close();
                        reader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    outputStream = null;
                }
            }
        }
    }
}
