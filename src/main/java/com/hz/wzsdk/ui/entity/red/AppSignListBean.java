package com.hz.wzsdk.ui.entity.red;

import java.io.Serializable;
import java.util.List;

public class AppSignListBean implements Serializable {

}
