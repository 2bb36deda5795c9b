/*
 * Turns touch events on a zoomable image view into matrix changes. One finger pans, two fingers
 * pinch-zoom, and a tap closes the activity. Four offsets record how far the image extends past
 * each view edge. They gate panning and are rescaled around the pinch pivot on each zoom step.
 * When the second finger lifts, a cumulative scale above 2 is snapped to exactly 2 and a scale
 * below 1 is restored to the view's base matrix. ACTION_DOWN must come first, since it seeds the
 * matrix and the start points that later moves rely on.
 */
package app.ui.zoom;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.obrevel.sdk.imagezoomdrag.ZoomDragImageIV;

/**
 * <p>
 * 图片缩放、拖动的触摸手势处理器
 * 单指拖动平移，双指缩放，单击关闭所在Activity
 * </p>
 */
public class ZoomTouchHandler {
    // 绑定的图片视图，用于设置矩阵及关闭Activity
    public ZoomDragImageIV imageView;
    // 触摸模式：0无操作 1单指拖动 2双指缩放
    public int mode = 0;

    // 基础缩放/平移变量
    // 当前缩放比例
    public float scale = 1f;
    // 四个方向偏移量，用于平移边界限制
    public float leftOffset;
    public float topOffset;
    public float rightOffset;
    public float bottomOffset;
    // 单指拖动起始点坐标
    public PointF lastPoint = new PointF();
    // 双指缩放起始距离、缩放比例
    public float startDistance;
    public float scaleRatio;
    // 双指中心点坐标
    public PointF midPoint = new PointF(0, 0);
    // 单指按下点坐标，用于单击判断
    public PointF downPoint = new PointF();
    // 矩阵：实时矩阵+按下时保存的矩阵
    public Matrix matrix = new Matrix();
    public Matrix savedMatrix = new Matrix();

    /**
     * 构造函数：传入图片视图ZoomDragImageIV实例
     *
     * @param imageView 自定义缩放拖动图片视图
     */
    public ZoomTouchHandler(ZoomDragImageIV imageView) {
        this.imageView = imageView;
    }

    /**
     * 计算两指触摸点间距
     *
     * @param event 触摸事件对象
     * @return 两触摸点直线距离
     */
    public final float spacing(MotionEvent event) {
        // Reads pointer indices 0 and 1, so it needs at least two pointers; it is called only on
        // pointer-down and in two-finger moves.
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    public boolean onTouch(MotionEvent event) {
        // Masking removes the pointer-index bits, so ACTION_POINTER_DOWN matches whichever finger
        // went down.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = 1;
                // 初始化基准矩阵与起始点
                savedMatrix.set(imageView.getImageMatrix());
                // The working matrix starts from what the view currently shows, so later
                // postTranslate and postScale calls build on the displayed state.
                matrix.set(imageView.getImageMatrix());
                lastPoint.set(event.getX(), event.getY());
                downPoint.set(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                mode = 2;
                // 记录双指起始距离、基准矩阵
                startDistance = spacing(event);
                // With 10 px or less between the fingers, mode still becomes 2 but the matrix is
                // not re-synced.
                if (startDistance > 10f) {
                    savedMatrix.set(imageView.getImageMatrix());
                    matrix.set(imageView.getImageMatrix());
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    // 单指平移逻辑
                    float moveX = event.getX() - lastPoint.x;
                    float moveY = event.getY() - lastPoint.y;
                    lastPoint.set(event.getX(), event.getY());

                    // 水平边界校验，超出边界则不处理该事件
                    boolean moveHorizontal = mode == 1 && (moveX > 0 ? leftOffset > moveX : rightOffset > Math.abs(moveX));
                    if (!moveHorizontal) {
                        return false;
                    }
                    leftOffset -= moveX;
                    rightOffset += moveX;

                    // 垂直边界校验
                    boolean moveVertical = mode == 1 && (moveY > 0 ? topOffset > moveY : bottomOffset > Math.abs(moveY));
                    // Vertical movement is blocked on its own by zeroing moveY, so the horizontal
                    // part still applies.
                    if (moveVertical) {
                        topOffset -= moveY;
                        bottomOffset += moveY;
                    } else {
                        moveY = 0;
                    }

                    // 更新矩阵并刷新视图
                    matrix.postTranslate(moveX, moveY);
                    imageView.setImageMatrix(matrix);
                } else if (mode == 2) {
                    // 双指缩放逻辑
                    float newDistance = spacing(event);
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    // Kept in a field because the POINTER_UP clamp reuses the last pivot.
                    midPoint = new PointF(midX, midY);
                    if (newDistance > 10f) {
                        // startDistance is reset after each move, so this is a step ratio and the
                        // scale is their product: 100→110 then 110→121 gives 1.1 twice, so scale
                        // is 1.21.
                        scaleRatio = newDistance / startDistance;
                        scale *= scaleRatio;

                        // 边界中点修正
                        if (leftOffset <= 0 && rightOffset > 0) {
                            midPoint.x = 0;
                        }
                        if (rightOffset <= 0 && leftOffset > 0) {
                            midPoint.x = imageView.getMeasuredWidth();
                        }

                        // 计算偏移、更新矩阵并刷新视图
                        scaleOffsets(scaleRatio);
                        matrix.postScale(scaleRatio, scaleRatio, midPoint.x, midPoint.y);
                        imageView.setImageMatrix(matrix);
                    }
                    // Reset even when the step was skipped because the fingers were too close.
                    startDistance = spacing(event);
                }
                break;

            case MotionEvent.ACTION_UP:
                // 单击判断：按下与抬起位置相近时关闭Activity
                if (mode == 1) {
                    float upX = event.getX();
                    float upY = event.getY();
                    float downX = downPoint.x;
                    float downY = downPoint.y;
                    float moveDistance = Math.abs(upX - downX) ;
                    float moveDistanceY = Math.abs(upY - downY);
                    // Mode is 1 here only if no second finger came down, since POINTER_UP sets
                    // mode to 0. A pinch therefore never closes the activity.
                    if (moveDistance < 10 && moveDistanceY < 10) {
                        ((Activity) imageView.getContext()).finish();
                    }
                }
                mode = 0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 双指抬起：缩放比例超出范围时回弹
                if (mode == 2) {
                    // The scale is clamped to 2. The offsets are rebuilt from zero and the matrix
                    // from baseMatrix, so the result is exactly 2x the initial image around the
                    // last pivot.
                    if (scale > 2f) {
                        // 初始化缩放参数，偏移量置零
                        scale = 2f;
                        // Worked example: with width 1000 and pivot x=300, scaleOffsets(2) from
                        // zero gives left 300*2-300=300 and right 700*2-700=700.
                        leftOffset = 0;
                        topOffset = 0;
                        rightOffset = 0;
                        bottomOffset = 0;
                        // 按比例缩放偏移量
                        scaleOffsets(2f);
                        // 基于初始矩阵按最大比例重新缩放
                        matrix.set(imageView.baseMatrix);
                        matrix.postScale(2f, 2f, midPoint.x, midPoint.y);
                        imageView.setImageMatrix(matrix);
                    } else if (scale < 1f) {
                        // 重置缩放参数+初始矩阵，刷新视图
                        resetMatrix();
                        // 还原为初始矩阵
                        matrix.set(imageView.baseMatrix);
                        // Below 1x the whole zoom is discarded: offsets come from resetMatrix and
                        // the pinch pivot is ignored.
                        imageView.setImageMatrix(matrix);
                    }
                }
                mode = 0;
                break;
        }
        return true;
    }

    /**
     * 重置缩放：比例置1，偏移量置0
     */
    public void resetMatrix() {
        scale = 1.0f;
        leftOffset = 0;
        topOffset = 0;
        rightOffset = 0;
        bottomOffset = 0;
        // With all offsets zero and factor 1, every formula in scaleOffsets gives 0, so the
        // offsets stay zero.
        scaleOffsets(1);
    }

    /**
     * 缩放时按比例调整四边偏移量，保证边界自适应
     *
     * @param scale 缩放比例
     */
    public void scaleOffsets(float scale) {
        // 修正水平偏移量
        leftOffset = (leftOffset + midPoint.x) * scale - midPoint.x;
        // Each side's distance from the pivot is multiplied by the factor. Example: width 1000,
        // pivot x 400, offsets 0, factor 1.5 gives left 400*1.5-400=200 and right 600*1.5-600=300.
        // The parameter shadows the field.
        rightOffset = (imageView.getMeasuredWidth() - midPoint.x + rightOffset) * scale - (imageView.getMeasuredWidth() - midPoint.x);

        // 修正垂直偏移量（图片高度超屏时）
        if (this.scale * imageView.getScaledHeight() > imageView.getMeasuredHeight()) {
            topOffset = (topOffset + midPoint.y) * scale - midPoint.y;
            bottomOffset = (imageView.getMeasuredHeight() - midPoint.y + bottomOffset) * scale - (imageView.getMeasuredHeight() - midPoint.y);
        } else {
            bottomOffset = 0;
            topOffset = 0;
        }
    }
}
