package unnamed;

/**
 * 通用接口
 */
public interface Executable {

    /**
     * 通用执行
     */
    void execute();

}
