package unnamed;

import androidx.annotation.WorkerThread;

/**
 * {@link AsyncTask} callback
 *
 * @param <Params> 泛型参数,发起异步请求传入的参数
 * @param <Progress> 异步回调执行进度
 * @param <Result> 异步回调执行结果的泛型
 */
public interface AsyncTaskCallbacks<Params, Progress, Result> {
    /**
     * 异步回调方法开始执行时用于UI更新配置
     *
     * @param param 泛型参数，发起异步请求时候传入的参数
     */
    void onBegin(Params param);

    /**
     * 异步回调周期，用于更新进度变化
     *
     * @param value 执行周期的状态
     */
    void onProgressUpdate(Progress value);

    /**
     * 操作执行的地方
     *
     * @return 执行结果，用于执行完成时候的UI回调配置
     */
    Result get(Params param);

    /**
     * report progress
     */
    @WorkerThread
    void reportProgress(Progress progressInfo);
}
