package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Where in the pipeline a manager's hooks go (see AbstractConnectionManager.configureConnection). */
public @interface InterceptorStage {
    /** 0 request hooks, 1 connect hooks, 2 packet hooks, 3 error listeners. */
    @Retention(RetentionPolicy.SOURCE)
    @interface ConnectInterceptorStage {
    }

    /** 0 after decoding the header, 1 after the status checks, 2 after the struct is made. */
    @Retention(RetentionPolicy.SOURCE)
    @interface ResponseInterceptorStage {
    }
}
