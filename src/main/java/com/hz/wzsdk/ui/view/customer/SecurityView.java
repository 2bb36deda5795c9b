package com.hz.wzsdk.ui.view.customer;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;

public interface SecurityView extends BaseView {
    void customerServiceFail(String tips);
    void customerServiceSuccess(ContactServiceBean data);
    void validatePasswordFail(String tips);
    void validatePasswordSuccess();
}
