/*
 * Base adapter for a paging container. Subclasses give the page count and tell whether a view
 * belongs to a page object, and a DataSetObservable passes change notices to registered observers.
 * instantiateItem and destroyItem throw until overridden, so a subclass must supply both. The
 * update, primary-item and state hooks do nothing by default.
 */
package app.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    /**
     * This one observable backs both register and unregister, and because it is public a subclass
     * can notify observers through it directly.
     */
    public final DataSetObservable observable;

    public PagerAdapter() {
        this.observable = new DataSetObservable();
    }

    public abstract int getCount();

    public int getItemPosition(final Object object) {
        // Every object gets -1 unless a subclass overrides this.
        return -1;
    }

    /**
     * Every position returns 1.0f unless overridden.
     */
    public float getPageWidth(final int position) {
        return 1.0f;
    }

    public void registerDataSetObserver(final DataSetObserver observer) {
        this.observable.registerObserver(observer);
    }

    public void restoreState(final Parcelable parcelable, final ClassLoader classLoader) {
    }

    public Parcelable saveState() {
        // Nothing is saved by default, and restoreState likewise ignores what it is given.
        return null;
    }

    public void unregisterDataSetObserver(final DataSetObserver dataSetObserver) {
        this.observable.unregisterObserver(dataSetObserver);
    }

    public void setViewPagerObserver(final DataSetObserver viewPagerObserver) {
        synchronized (this) {
        }
    }

    public abstract boolean isViewFromObject(final View view, final Object object);

    public Object instantiateItem(final ViewGroup viewGroup, final int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
      }

  public void destroyItem(final ViewGroup viewGroup, final int position, final Object object) {
    throw new UnsupportedOperationException("Required method destroyItem was not overridden");
  }

  public void finishUpdate(final ViewGroup viewGroup) {}

  public void setPrimaryItem(final ViewGroup viewGroup, final int position, final Object object) {}

  public void startUpdate(final ViewGroup viewGroup) {}
}
