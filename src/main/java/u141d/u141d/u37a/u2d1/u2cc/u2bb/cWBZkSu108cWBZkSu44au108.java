package u141d.u141d.u37a.u2d1.u2cc.u2bb;

import com.airbnb.lottie.model.KeyPath;

/** A Lottie key path ("**" matches every layer). */
public class cWBZkSu108cWBZkSu44au108 extends KeyPath {

    public cWBZkSu108cWBZkSu44au108(String... keys) {
        super(keys);
    }
}
