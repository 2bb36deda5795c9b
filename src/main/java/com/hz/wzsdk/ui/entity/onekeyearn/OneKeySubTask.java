package com.hz.wzsdk.ui.entity.onekeyearn;

import java.io.Serializable;
import java.util.List;

public class OneKeySubTask implements Serializable {

}
