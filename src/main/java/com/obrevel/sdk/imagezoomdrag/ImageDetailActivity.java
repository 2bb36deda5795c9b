/*
 * Shows a swipeable, full-screen list of images passed in through an Intent that newIntent builds,
 * with one indicator dot per image. onCreate reads the start position, path type and image list,
 * builds the dots, and attaches an ImagePagerAdapter to a ZoomDragImageViewPager. The adapter
 * inflates one page view per path up front and binds a ViewHolder to each through bindHolder. When
 * a page is instantiated, the default path type first shows any cached bitmap, then an
 * ImageLoadTask is queued on the SDK executor. Selecting a page moves the selected dot and resets
 * zoom; onDestroy recycles whatever bitmaps bitmapCache holds.
 */
package com.obrevel.sdk.imagezoomdrag;

import app.sdk.core.module.BaseActivity2;
import app.ui.zoom.ImageLoadTask;
import app.ui.zoom.ZoomTouchHandler;
import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import app.image.cache.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrevel.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageDetailActivity extends BaseActivity2 implements View.OnClickListener, View.OnLongClickListener,
        ViewPager.OnPageChangeListener {

    /**
     * instantiateItem tests pathType against this value; any other value, such as
     * NETWORK_PATH_TYPE (1), skips the cached-bitmap preview.
     */
    public static int DEFAULT_PATH_TYPE = 0;
    public static int NETWORK_PATH_TYPE = DEFAULT_PATH_TYPE + 1;

    /**
     * The extra keys here must match the ones onCreate reads. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start this screen.
     */
    public static Intent newIntent(Context context, ArrayList<String> bgs, int pos, int type) {
        Intent it = new Intent(context, ImageDetailActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("pos", pos);
        it.putExtra("pathType", type);
        it.putStringArrayListExtra("screenshot_samples", bgs);
        return it;
    }

    /**
     * Indexed by page position; built from the same list as the adapter, so its length equals the
     * page count.
     */
    public ImageView[] dotViews;
    public int pathType;
    public ZoomDragImageViewPager viewPager;
    /**
     * Entries with non-null bitmaps are recycled in onDestroy.
     */
    public Map<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();


    @Override
    public void onClick(View view) {
        // content_iv is the image view in each page layout, so a tap on a matching view closes the
        // screen.
        if (view.getId() == R.id.content_iv) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_image_detail_activity);

        int pos = getIntent().getIntExtra("pos", 0);
        pathType = getIntent().getIntExtra("pathType", DEFAULT_PATH_TYPE);
        ArrayList<String> imageData = getIntent().getStringArrayListExtra("screenshot_samples");
        // A missing list yields no dots and an adapter count of 0.
        int dotLength = imageData == null ? 0 : imageData.size();


        //初始化引导页的小圆点
        LinearLayout dotGroup = (LinearLayout) findViewById(R.id.viewGroup);
        dotViews = new ImageView[dotLength];
        for (int i = 0; i < dotLength; i++) {
            ImageView img = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置小圆点自动之间的距离
            params.setMargins(5, 0, 5, 0);
            img.setLayoutParams(params);
            dotViews[i] = img;
            // The first dot starts out selected even when pos points to another page.
            if (i == 0) {
                dotViews[i].setBackgroundResource(R.mipmap.guid_activity_dot_selected);
            } else {
                dotViews[i].setBackgroundResource(R.mipmap.guid_activity_dot_normal);
            }
            dotGroup.addView(dotViews[i]);
        }

        //初始化引导页的ViewPage
        viewPager = (ZoomDragImageViewPager) findViewById(R.id.vp);
        viewPager.setAdapter(new ImagePagerAdapter(imageData));
        viewPager.setOnPageChangeListener(this);
        // Keeps up to five pages on each side attached, so instantiateItem, and the load task it
        // queues, runs less often while swiping back and forth.
        viewPager.setOffscreenPageLimit(5);
        // ViewPager clamps an out-of-range pos to the valid page range.
        viewPager.setCurrentItem(pos);


    }

    @Override
    public void onDestroy() {
        // Entries whose value is null are skipped.
        for (int index : bitmapCache.keySet()) {
            if (bitmapCache.get(index) != null) {
                bitmapCache.get(index).recycle();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View view) {
        view.getId();
        return false;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int pos) {
        // Every dot is reset to normal and only the one at pos is then marked selected; pos is
        // always below the dot count because dots and pages come from the same list.
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i].setBackgroundResource(R.mipmap.guid_activity_dot_normal);

            if (pos == i) {
                dotViews[pos].setBackgroundResource(R.mipmap.guid_activity_dot_selected);
            }
        }
        viewPager.resetZoom();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Views are built once per path and reused, with list index equal to page position, so
     * destroyItem and instantiateItem move the same view object in and out of the pager.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public ImageDetailActivity activity = ImageDetailActivity.this;

        public ArrayList<String> paths;
        public List<View> views = new ArrayList();

        public ImagePagerAdapter(ArrayList<String> paths) {
            this.paths = paths;
            if (this.paths == null) return;
            for (String url : this.paths) {
                // Each page view gets its own ViewHolder, stored as the view's tag by bindHolder.
                View view = View.inflate(ImageDetailActivity.this, R.layout.obrevel_image_detail_lay, null);
                ViewHolder outlet = new ViewHolder();
                bindHolder(outlet, view);
                views.add(view);
            }
        }

        /**
         * The view stays in the views list, so a later instantiateItem can add the same view back.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return paths == null ? 0 : paths.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View view = views.get(position);
            ViewHolder holder = (ViewHolder) view.getTag();
            // Records which page the reused holder now shows.
            holder.position = position;
            if (ImageDetailActivity.this.pathType == DEFAULT_PATH_TYPE) {//如果是默认类型需要自己处理
                String ori = paths.get(position);
                // Paths starting with "http" are used as given; any other path goes through
                // ImageLoader.resolveUrl first.
                String url = ori.startsWith("http") ? ori : ImageLoader.resolveUrl(ori);
                Bitmap b = ImageLoader.getInstance().getCachedBitmap(url);
                // With no cached bitmap the view keeps its current image until the load task runs.
                if (b != null) {
                    holder.imageView.setImageBitmap(b);
                }
            }

            // A load task is queued on every instantiation, for both path types, with this
            // adapter, the holder and the type.
            int type = ImageDetailActivity.this.pathType;
            ((SdkConfig2) ApiClient.instance).getExecutor().execute(new ImageLoadTask(this, holder, type));
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view itself as its key.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved; on recreation pages are rebuilt from the Intent list.
            return null;
        }

    }

    /**
     * Each image view gets its own ZoomTouchHandler wrapping it; setting the tag lets
     * instantiateItem recover the holder from the view.
     */
    public void bindHolder(ViewHolder holder, View view) {
        holder.imageView = (ZoomDragImageIV) view.findViewById(R.id.content_iv);
        holder.imageView.holder = new ZoomTouchHandler(holder.imageView);
        holder.progressBar = (ProgressBar) view.findViewById(R.id.pb);
        view.setTag(holder);
    }

    public class ViewHolder {
        public ProgressBar progressBar;
        public ZoomDragImageIV imageView;
        public int position;
    }
}
