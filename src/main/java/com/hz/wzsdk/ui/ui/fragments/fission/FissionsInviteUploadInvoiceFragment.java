package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
import java.util.Map;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionIncomeInvoiceBean;
import com.hz.wzsdk.ui.fission.FissionInvoicePresenter;
import com.hz.wzsdk.ui.ui.fragments.libaray.RecordListFragment;
import com.hz.wzsdk.ui.view.fission.FissionInvoiceView;

/**
 * The invoice a withdrawal needs (withdrawal id from the route params).
 */
public class FissionsInviteUploadInvoiceFragment extends RecordListFragment implements FissionInvoiceView {

    @AutoInstantiate
    FissionInvoicePresenter presenter;

    public static FissionsInviteUploadInvoiceFragment newInstance() {
        Bundle b = titleArgs(R.string.ui_title_upload_invoice);
        FissionsInviteUploadInvoiceFragment f = new FissionsInviteUploadInvoiceFragment();
        f.addSupportArguments(b);
        return f;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void getData() {
        presenter.requestIncomeInvoice(getSupportArguments().getString("params", ""));
    }

    @Override
    public void multiFissionCommitInvoice() {
        
    }

    @Override
    public void multiFissionCommitInvoiceFail(String arg0) {
        deliverError(arg0);
    }

    @Override
    public void multiFissionIncomeInvoice(MultiFissionIncomeInvoiceBean arg0) {
        deliver(arg0);
    }

    @Override
    public void multiFissionIncomeInvoiceFail(String arg0) {
        deliverError(arg0);
    }

    @Override
    public void uploadFail(String arg0) {
        deliverError(arg0);
    }

    @Override
    public void uploadSuccess(Object arg0) {
        deliver(arg0);
    }

    @Override
    protected CharSequence titleOf(Map<String, Object> item) {
        return "提现发票";
    }

    @Override
    protected CharSequence describe(Map<String, Object> item) {
        return text(item, "filePath").isEmpty() ? "未上传发票" : "已上传：" + text(item, "filePath");
    }
}
