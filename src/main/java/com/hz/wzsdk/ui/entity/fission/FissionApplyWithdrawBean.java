package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;

public class FissionApplyWithdrawBean implements Serializable {

}
