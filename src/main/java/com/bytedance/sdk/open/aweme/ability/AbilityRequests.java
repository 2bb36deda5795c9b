/*
 * Defines two Bundle-backed messages and three integer states used by the ability exchange.
 * DataRequest carries a state string, a type and a data string. StateRequest carries only state
 * and type. Each class reads and writes the same keys, so a Bundle filled by toBundle can be
 * rebuilt through the Bundle constructor.
 */
package com.bytedance.sdk.open.aweme.ability;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.CommonModel;

public class AbilityRequests {

    // Unknown states map to Integer.MAX_VALUE.
    public static int normalizeState(int state) {
        // Known values pass through unchanged, so 2 returns 2 and 0 returns Integer.MAX_VALUE.
        switch (state) {
            case STATE_IDLE:
                return STATE_IDLE;
            case STATE_RUNNING:
                return STATE_RUNNING;
            case STATE_FINISHED:
                return STATE_FINISHED;
            default:
                return Integer.MAX_VALUE;
        }
    }

    public static class DataRequest extends CommonModel.BaseRequest {

        public String state;
        public int type;
        public String data;

        public DataRequest() {
        }

        /**
         * The bundle must be non-null because fromBundle reads it directly.
         */
        public DataRequest(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return 9;
        }

        @Override
        public boolean checkArgs() {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without a type fails
            // this check.
            if (type <= 0) {
                return false;
            }
            return super.checkArgs();
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            state = bundle.getString("_aweme_open_sdk_params_ability_state");
            type = bundle.getInt("__aweme_open_sdk_params_ability_type");
            data = bundle.getString("__aweme_open_sdk_params_ability_data");
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            // callerPackage, inherited from the base request, is also written here under its own
            // key.
            bundle.putString("_bytedance_params_type_caller_package", callerPackage);
            bundle.putString("_aweme_open_sdk_params_ability_state", state);
            bundle.putInt("__aweme_open_sdk_params_ability_type", type);
            bundle.putString("__aweme_open_sdk_params_ability_data", data);
        }
    }

    /**
     * Despite its name, it extends the response base and the handler delivers it through
     * onResponse.
     */
    public static class StateRequest extends CommonModel.BaseResponse {

        public String state;
        public int type;

        public StateRequest() {
        }

        public StateRequest(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return 10;
        }

        @Override
        @SuppressLint("MissingSuperCall")
        public void fromBundle(Bundle bundle) {
            // The class has no checkArgs override, so validity rests on the base class alone, and
            // a missing type reads as 0.
            super.fromBundle(bundle);
            state = bundle.getString("_aweme_open_sdk_params_ability_state");
            type = bundle.getInt("__aweme_open_sdk_params_ability_type");
        }

        @Override
        @SuppressLint("MissingSuperCall")
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("_aweme_open_sdk_params_ability_state", state);
            bundle.putInt("__aweme_open_sdk_params_ability_type", type);
        }
    }

    /**
     * These three are the only values that normalizeState keeps as they are.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_RUNNING = 2;
    public static final int STATE_FINISHED = 3;
}
