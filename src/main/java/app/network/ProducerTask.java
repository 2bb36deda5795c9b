/*
 * Runs a Producer's produce call through ThreadUtil.runInBackground and reports the outcome to
 * callbacks. A produced value is handed to the success callback through
 * ThreadUtil.runOnMainThread, while an exception thrown by produce goes to the error callback
 * directly on the thread that ran produce.
 */
package app.network;

/**
 * 异步生产任务封装。
 */

public class ProducerTask<T> {
    public Producer<T> producer;

    /** Told the produced value (on the main thread) or the failure. */
    public interface Callback2<T> {
        void onResult(T result);
    }

    public interface Producer<T>{
        T produce();
    }

    public static Producer getProducer(ProducerTask task){
        return task.producer;
    }

    public ProducerTask(Producer<T> producer){
        this.producer=producer;

    }

    public static <T> ProducerTask<T> of(Producer<T> producer){
        return new ProducerTask<>(producer);
    }

    public void produceAsync(final Callback2<T> successCallback,final Callback2<Exception> errorCallback){
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    T object=(T)ProducerTask.getProducer(ProducerTask.this).produce();
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            successCallback.onResult(object);

                        }
                    });

                } catch (Exception e) {
                    // With no error callback the exception is dropped; an exception thrown by the
                    // success callback happens in the posted runnable, outside this try.
                    if (errorCallback!=null){
                        errorCallback.onResult(e);
                    }

                }
            }
        });

    }
    public void produceAsync(Callback2<T> successCallback){
        produceAsync(successCallback,null);
    }

}
