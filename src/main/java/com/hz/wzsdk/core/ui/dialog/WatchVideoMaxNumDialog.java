/*
 * Offers a single button that sends the user on to another product. A click picks a random entry
 * from the merged app and game lists. It launches that app if its download status is INSTALLED,
 * and otherwise opens its detail page after recording a stat location. When nothing can be picked
 * it falls back to the product home page, and it then dismisses the dialog.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.sdk.core.utils.AppLauncher;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.download.DownloadManager;
import com.hz.wzsdk.core.download.DownloadStatus;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.core.product.ProductRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class WatchVideoMaxNumDialog extends AdDialog {
    /**
     * The only interactive view; it is assigned in bindViews and given its click handler in
     * initData.
     */
    private TextView bottomLimitText;

    public WatchVideoMaxNumDialog(Activity activity) {
        super(activity);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowLayout(Gravity.CENTER, 0.85f);
    }

    /**
     * Returns null for empty lists or any exception. Example: 3 apps and 2 games, one of them for
     * this app, give 4 candidates, and nextInt(4) picks an index from 0 to 3 with equal chance.
     */
    private ProductBean pickRandomProduct() {
        try {
            List<ProductBean> listNow = new ArrayList<ProductBean>();
            List<ProductBean> listInstanceProductsValue = ProductRepository.getInstance().getAppList();
            // Either list may be null and is then skipped.
            if (listInstanceProductsValue != null)
                listNow.addAll(listInstanceProductsValue);
            List<ProductBean> listProductsValue = ProductRepository.getInstance().getGameList();
            if (listProductsValue != null)
                listNow.addAll(listProductsValue);

            if (listNow.size() > 0) {
                // drops the first entry without a package name or for this app
                for (Iterator<ProductBean> it = listNow.listIterator(); it.hasNext(); ) {
                    ProductBean item = it.next();
                    if (item.getPackageName() == null || getContext().getPackageName().equals(item.getPackageName())) {
                        it.remove();
                        break;
                    }
                }

                int randomListMax = listNow.size();
                // Checked again because the removal can empty a one-entry list.
                if (randomListMax > 0) {
                    Random random = new Random();
                    int i = random.nextInt(randomListMax);
                    return listNow.get(i);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void openProductDetail(int productId) {
        // Records the entry location for this product before opening its detail page through
        // QuickManager.
        PutStatHelper.getInstance().enterLocation(productId, PutStatHelper.PutStatLocationEnumNew.LOC_MAX_VIDEO_NUM_BTN.index);
        QuickManager.INSTANCE.startWithAndroid(getContext(),"PRODUCT_DETAIL",String.valueOf(productId));
    }

    @Override
    protected void initData() {
        bottomLimitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                ProductBean pickProduct = pickRandomProduct();
                if (pickProduct != null) {
                    try {
                        DownloadStatus downloadStatus = DownloadManager.instance.getDownloadStatus(
                                pickProduct.getPackageName(),
                                pickProduct.getAppName(),
                                Integer.parseInt(pickProduct.getAppVersionCode())
                        );
                        // Only INSTALLED launches the app; any other status goes to the detail
                        // page.
                        if (downloadStatus.equals(DownloadStatus.INSTALLED)) {
                            AppLauncher.launchApp(pickProduct.getPackageName(), getContext());
                        } else {
                            //产品详情
                            openProductDetail(pickProduct.getAppId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        //产品详情
                        openProductDetail(pickProduct.getAppId());
                    }
                } else {
                    //产品之家
                    QuickManager.INSTANCE.startWithAndroid(getContext(),"PRODUCT_APP","");
                }
                // Reached on the launch, detail and home paths alike.
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_watch_video_max_num;
    }

    @Override
    protected void bindViews() {
        bottomLimitText = findViewById(R.id.rv_bottom_watch_video_max_limit);
    }
}
