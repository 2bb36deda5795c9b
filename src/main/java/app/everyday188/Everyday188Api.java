/*
 * Wraps the everyday188 server calls. Each method packs device parameters, plus any request
 * fields, into a single serialized "param" entry and sends it through ApiClient. The raw response
 * comes back to the caller. gain() also keeps the parsed model in modelBean for later reads.
 */
package app.everyday188;

import app.params.DeviceParams;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

import com.obrevel.sdk.everyday_188.DialogBean;
import com.obrevel.sdk.everyday_188.Everyday188ModelBean;
import com.obrevel.sdk.everyday_188.WithdrawLotteryResultBean;
import com.obrevel.sdk.http.HttpResponseBean;

import java.util.HashMap;
import java.util.Map;

public class Everyday188Api {
    public Everyday188ModelBean modelBean;


    public HttpResponseBean gainTask() {
        Map<String, String> params = new HashMap<>();
        params.put("param", new DeviceParams().toString());
        return  ApiClient.request("/app/channel/everyday188GainTask", params, DialogBean.class);
    }
    public HttpResponseBean gain() {
        HashMap<String, String> params = new HashMap<>();
        DeviceParams deviceParams = new DeviceParams();
        params.put("param", deviceParams.toString());
        HttpResponseBean response = ApiClient.request("/app/channel/everyday188Gain", params, Everyday188ModelBean.class);
        // modelBean is replaced only on success, so a failed call leaves the previous model in
        // place.
        if (response.success()) {
            modelBean = (Everyday188ModelBean) response.getDataBean();
            // disableSection hides one section of the model: 1 drops answerTaskList, 2 drops
            // cplList, and any other value keeps both lists.
            if (((SdkConfig2) ApiClient.instance).getDisableSection() == 1) {
                modelBean.answerTaskList = null;
            } else if (((SdkConfig2) ApiClient.instance).getDisableSection() == 2) {
                modelBean.cplList = null;
            }
        }
        return response;
    }

    public HttpResponseBean withdrawLottery(String id ) {
        Map<String, String> params = new HashMap<>();
        DeviceParams deviceParams = new DeviceParams();
        // The id goes inside the device parameters, not as its own request field.
        deviceParams.put("id",id);
        params.put("param", deviceParams.toString());
        return ApiClient.request("/app/channel/everyday188withdrawLottery", params,  WithdrawLotteryResultBean.class);
    }

    public HttpResponseBean gainReward(String step,String reward) {
        Map<String, String> params = new HashMap<>();
        DeviceParams deviceParams = new DeviceParams();
        // The step is sent under the same "id" key that withdrawLottery uses, and the reward is
        // sent under "type".
        deviceParams.put("id",step);
        deviceParams.put("type",reward);
        params.put("param", deviceParams.toString());
        return ApiClient.request("/app/channel/everyday188GainReward", params, WithdrawLotteryResultBean.class);
    }
}
