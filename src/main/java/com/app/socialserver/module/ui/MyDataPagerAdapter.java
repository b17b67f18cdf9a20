/*
 * Feeds a ViewPager from an append-only item list and recycles page views. instantiateItem reuses
 * a detached view from unuseV or asks the binder to create one, binds the item at that position
 * and attaches the view. destroyItem detaches the view and moves it from useV to unuseV. The view
 * itself serves as the page key, so isViewFromObject compares by identity.
 */
package com.app.socialserver.module.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.LinkedList;

public class MyDataPagerAdapter extends PagerAdapter {
    private LinkedList<Object> data=new LinkedList<>();
    private LinkedList<View> useV=new LinkedList<>();
    private LinkedList<View> unuseV=new LinkedList<>();
    private IPagerDataBinder mbind=null;
    public MyDataPagerAdapter(IPagerDataBinder bind){
        this.mbind=bind;
    }
    /**
     * Null items are ignored. Pages already shown keep their views after the notify, because the
     * default item position reports them unchanged; only the page count grows.
     */
    public void Add(Object o){
        if(o==null)return;

        data.add(o);
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, Object o) {
        return view==o;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
        if(object instanceof View){
            View v=(View) object;
            if(container!=null){
                container.removeView(v);
                useV.remove(v);
                unuseV.add(v);
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(mbind!=null) {
            return mbind.getTitle(data.get(position));
        }
        return super.getPageTitle(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view=null;
        if(container!=null) {
            // A recycled view still holds the previous item's content, so BindItem must overwrite
            // all of it.
            if (unuseV.size()>0){
                view=unuseV.removeFirst();
                useV.add(view);
            }
            else{
                if(mbind!=null){
                    view=mbind.CreateView(container.getContext());
                    useV.add(view);
                }
            }
            if( view!=null && mbind!=null){
                mbind.BindItem(view,data.get(position));
            }
        }
        if(view!=null) {
            container.addView(view);
        }
        return view;

    }
}
