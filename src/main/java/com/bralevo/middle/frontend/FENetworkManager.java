package com.bralevo.middle.frontend;

import com.bralevo.middle.frontend.entity.BaseRequest;
import com.bralevo.middle.frontend.entity.FEResponse;

import rx.Single;

/**
 * Sends frontend commands and maps the JSON replies to response models.
 */
public interface FENetworkManager {

    /**
     * Universal method for calling FE commands
     *
     * @param postData          - object for marshalling to json
     * @param obtainClass       - expected response model
     * @param <R>               - generic type for response
     * @return                  - non-null single observable
     */
    <R extends FEResponse> Single<R> postRequest(BaseRequest postData, Class<R> obtainClass);

    /**
     * Placeholder for when no frontend server is set; every request fails with
     * NoSuchMethodException instead of sending anything.
     */
    class DummyFENetwork implements FENetworkManager {

        @Override
        public <R extends FEResponse> Single<R> postRequest(BaseRequest postData, Class<R> obtainClass) {
            return Single.error(new NoSuchMethodException());
        }
    }

}
