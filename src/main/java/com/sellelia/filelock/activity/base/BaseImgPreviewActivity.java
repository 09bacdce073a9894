/*
 * Base activity for a full-screen, swipeable preview of images whose list comes from the subclass
 * through getPhotoList. initView attaches PreviewPagerAdapter, jumps to the position from the
 * intent, titles the bar as position over total, and schedules the title bar to fade out after
 * three seconds; each tap on an image fades it back in and restarts that delay. The adapter
 * inflates one PhotoView page per item and loads it with Glide; for type 1 items without a file it
 * first calls FileEncryptor.decryptToCache on ThreadPool and loads again on the main thread.
 * mHandler carries both the delayed hide and those reload posts.
 */
package com.sellelia.filelock.activity.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellelia.applock.R;
import com.sellelia.common.activity.base.BaseActivity;
import com.sellelia.common.listener.PageSelectedListener;
import com.sellelia.common.ui.Animations;
import com.sellelia.common.widget.AppLockTitleBar;
import com.sellelia.filelock.crypto.FileEncryptor;
import com.sellelia.filelock.folder.model.FileItem;
import com.sellelia.filelock.util.FileUtils;

import org.obvabex.common.thread.ThreadPool;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public abstract class BaseImgPreviewActivity extends BaseActivity {
    @BindView ViewPager mPreviewViewPager;
    @BindView AppLockTitleBar mTitleBar;

    private PagerAdapter mPagerAdapter;
    /**
     * Created with the activity on the main thread, so every runnable posted to it runs there.
     */
    private Handler mHandler = new Handler();
    /**
     * The null check covers a hide that fires after the views were unbound.
     */
    private Runnable mHideTitleRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTitleBar != null) {
                Animations.fadeAnimate(mTitleBar, false);
            }
        }
    };
    /**
     * One listener shared by every page, so a tap anywhere restarts the same hide timer.
     */
    private PhotoViewAttacher.OnViewTapListener mTapListener = new PhotoViewAttacher.OnViewTapListener() {
        @Override
        public void onViewTap(View view, float x, float y) {
            if (mTitleBar.getVisibility() != View.VISIBLE) {
                Animations.fadeAnimate(mTitleBar, true);
            }
            mHandler.removeCallbacks(mHideTitleRunnable);
            // Removing first keeps only the latest timer: taps at 0 s and 2 s hide the bar at 5 s,
            // not 3 s.
            mHandler.postDelayed(mHideTitleRunnable, 3000);
        }
    };

    @Override
    protected final int getLayoutId() {
        return R.layout.photo_lock_preview_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPagerAdapter = new PreviewPagerAdapter();
        mPreviewViewPager.setAdapter(mPagerAdapter);
        mPreviewViewPager.setOnPageChangeListener(new PageSelectedListener() {
            @Override
            public void onPageSelected(int i) {
                updateTitle(i);
            }
        });
        // Without the extra the pager stays on page 0, where no page change fires, so the title is
        // set directly below.
        int position = 0;
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("extra_position", 0);
            mPreviewViewPager.setCurrentItem(position);
        }
        updateTitle(position);
        mHandler.postDelayed(mHideTitleRunnable, 3000);
    }

    private void updateTitle(int index) {
        // Example: index 2 with five photos gives "3/5"; unlike getCount, this assumes
        // getPhotoList is not null.
        mTitleBar.setTitle((index + 1) + "/" + getPhotoList().size());
    }

    protected abstract List<FileItem> getPhotoList();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mHideTitleRunnable);
    }

    private final class PreviewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            List<FileItem> photoList = getPhotoList();
            // A null list yields an empty pager rather than an exception.
            return photoList == null ? 0 : photoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each call resets the page's zoom to 1 and re-sets the tap listener before the
            // identity check the pager relies on.
            PhotoView imageView = (PhotoView) view.findViewById(R.id.iv_show_image);
            imageView.setScale(1f);
            imageView.setOnViewTapListener(mTapListener);
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View root = View.inflate(BaseImgPreviewActivity.this,
                    R.layout.photo_lock_preview_item, null);
            final PhotoView imageView = (PhotoView) root.findViewById(R.id.iv_show_image);
            imageView.setOnViewTapListener(mTapListener);
            // The position indexes the current list, so it must still match the count the pager
            // last read.
            FileItem fileItem = getPhotoList().get(position);
            loadImage(imageView, fileItem);
            container.addView(root);
            return root;
        }

        final void loadImage(final PhotoView photoView, final FileItem item) {
            // isGif stays false for type 1, so those items always take the static image path;
            // types other than 0 and 1 load item.file as it is.
            boolean isGif = false;
            if (item.type == 1) {
                // The file is prepared in the background, then the image is loaded again.
                if (item.file == null) {
                    ThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            item.file = FileEncryptor.getInstance(BaseImgPreviewActivity.this)
                                    .decryptToCache(item.source);

                            // A null result posts nothing, so the page keeps whatever the first
                            // load produced.
                            if (item.file != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The second pass finds item.file set, skips the
                                        // background step and goes straight to Glide.
                                        loadImage(photoView, item);
                                    }
                                });
                            }
                        }
                    });
                }
            } else if (item.type == 0) {
                isGif = FileUtils.isGif(item.file);
            }
            // isDestroyed exists only from API 17, so older devices skip this check; Glide rejects
            // loads for a destroyed activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                return;
            }
            if (isGif) {
                // asGif keeps the animation, and SOURCE caches only the original bytes on disk.
                Glide.with(BaseImgPreviewActivity.this).load(item.file).asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).thumbnail(1.0f).into(photoView);
            } else {
                // ALL caches both the original and the resized result; thumbnail(1.0f) runs a
                // thumbnail request at full size alongside the main one.
                Glide.with(BaseImgPreviewActivity.this).load(item.file).thumbnail(1.0f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(photoView);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, which is also the key object it
            // returned.
            container.removeView((View) object);
        }
    }
}
