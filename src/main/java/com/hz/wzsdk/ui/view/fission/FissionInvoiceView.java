package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionIncomeInvoiceBean;

public interface FissionInvoiceView extends BaseView {
    void multiFissionCommitInvoice();
    void multiFissionCommitInvoiceFail(String arg0);
    void multiFissionIncomeInvoice(MultiFissionIncomeInvoiceBean arg0);
    void multiFissionIncomeInvoiceFail(String arg0);
    void uploadFail(String arg0);
    void uploadSuccess(Object arg0);
}
