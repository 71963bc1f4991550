/*
 * Pages through remote images, one ImageView per URL string in the list. Each image is loaded
 * through Utils.setGlideImageWithPlaceholder with the gray_back colour as placeholder.
 * instantiateItem creates and attaches the page view and returns it as the page key, which
 * isViewFromObject matches by identity and destroyItem removes from the pager.
 */
package in.zenvalia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import in.zenvalia.R;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class ImageAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<String> images;
    private int[] sliderImageId = new int[]{R.drawable.image, R.drawable.image, R.drawable.image};

    public ImageAdapter(Context context, ArrayList<String> imgs) {
        this.mContext = context;
        this.images = imgs;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == ((ImageView) o);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView mImageView = new ImageView(mContext);
        Utils.setGlideImageWithPlaceholder(mContext,images.get(position),mImageView,R.color.gray_back);
        ((ViewPager) container).addView(mImageView, 0);
        return mImageView;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero pages, so the pager creates no page views.
        return (images != null && images.size() > 0) ? images.size() : 0;
    }
}
