/*
 * Top of an ad reply: a request id, the list of AdItem slots and A/B test switches. Ad data nests
 * from here through AdItem, AdCreative, MaterialInfo and AdTemplate down to AdContent.
 */
package app.ad.response;

import java.util.List;

import serialization.annotations.Alias;

/**广告返回数据*/
public class AdResponse {
    @Alias("reqId")
    public String reqId;
    
    @Alias("ad")
    public List<AdItem> ad;

    public static class TestSwitch {
        @Alias("switch")
        public  String switchState;

        @Alias("test_time")
        public int testTime;
    }
    
    public static class SwitchValue {
        @Alias("switch")
        public  String switchState;
    }

    public static class SwitchFlag {
        @Alias("switch")
        public  String switchState;
    }

    public static class SwitchConfig {
        @Alias("switch")
        public  String switchState;
    }

    /**
     * Maps the keys "1_1", "2_1", "2_2" and "3_3" to four holder types, each reading a "switch"
     * string. Only TestSwitch also reads test_time.
     */
    public static class AbtestGroups{

         @Alias("1_1")
         public TestSwitch group11;
    
         @Alias("2_1")
         public SwitchValue group21;

         @Alias("2_2")
         public SwitchFlag group22;
    
         @Alias("3_3")
         public SwitchConfig group33;
        
    }


    /**广告测试项*/
    @Alias("ad_abtest")
    public AbtestGroups adAbtest;


}
