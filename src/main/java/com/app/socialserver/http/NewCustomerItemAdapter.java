/*
 * List adapter over an ArrayList of arbitrary objects that hands view creation, binding and view
 * types to an IItemDataBind set with SetBinder. Alongside the data it keeps viewbind, which
 * records each created row or dropdown view with the position it was last bound to. This lets a
 * view, or one of its child views, be mapped back to its data item. Methods without NoRefresh call
 * notifyDataSetChanged after changing the data, while the NoRefresh ones leave that to the caller.
 * Without a binder, no new views are produced.
 */
package com.app.socialserver.http;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class NewCustomerItemAdapter extends BaseAdapter {
  private ArrayList<Object> arr=new ArrayList<Object>();
  private ArrayList<ViewBinderPosition> viewbind=new ArrayList<ViewBinderPosition>();
  private IItemDataBind mBind=null;
  private Context mcon=null;
  public NewCustomerItemAdapter(Context con){
	  mcon=con;
  }
  public boolean Add(Object item){
	  boolean isadd=arr.add(item);
	  notifyDataSetChanged();
	  return isadd;
  }
  public boolean AddNoRefresh(Object item){
	  return arr.add(item);
  }
 
  public void InsertAt(int index,Object item){
	  arr.add(index,item);
	  notifyDataSetChanged();
  }
  public Object Remove(int index){
	  Object obj=arr.remove(index);
	  notifyDataSetChanged();
	  return obj;
  }
  public boolean Remove(Object item){
	  boolean isremove=arr.remove(item);
	  notifyDataSetChanged();
	  return isremove;
  }
  public void SetBinder(IItemDataBind bind){
	  mBind=bind;
  }
  public void Clear(){
	  arr.clear();
	  notifyDataSetChanged();
  }
  public void ClearNoRefresh(){
	  arr.clear();
  }
  
  @Override
  public int getCount() {
	return arr.size();
  }

  @Override
  public Object getItem(int index) {
	return arr.get(index);
  }

  @Override
  public long getItemId(int index) {
 	return 0;
  }

  /**
   * Compares by identity, so only the exact View instance recorded by getView or getDropDownView
   * matches.
   */
  private ViewBinderPosition getEntityByView(View spinnerView) {
	    if (viewbind.size() > 0) {
	      for (int i = 0; i < viewbind.size(); i++) {
	        ViewBinderPosition entity = viewbind.get(i);
	        if (entity.get_view() == spinnerView) return entity;	      
	      }
	      
	    }
	    return null;
	  } 
  public int getViewBindPosition(View v){
	  ViewBinderPosition vp=getEntityByView(v);
	  if(vp!=null) return vp.getPosition();
	  return -1;
  }
  
  /**
   * Searches each recorded root for the child with subviewid and compares it with subView by
   * identity. The range check drops positions past the end after removals, but an in-range
   * position still names whatever item now sits there until the row is rebound.
   */
  public Object findSubViewBindObjectBySubViewId(int subviewid,View subView) {
	    if (viewbind.size() > 0 && subView != null) {
	      for (int i = 0; i < viewbind.size(); i++) {
	        ViewBinderPosition entity = viewbind.get(i);
	        View rootView = entity.get_view();
	        View findView = rootView.findViewById(subviewid);
	        if (findView == subView) {
	          int position = entity.getPosition();
	          if(position>-1 && position<getCount()){
	            return getItem(position);
	          }
	        }
	      }
	    }
	    return null;
   }
   public void removeAtNoRefresh(int index){
	   arr.remove(index);
   }
   public void addAtNoRefresh(int index,Object obj){
	   arr.add(index, obj);
   }
   public View getItemRootView(int subviewid,View subView) {
	    if (viewbind.size() > 0 && subView != null) {
	      for (int i = 0; i < viewbind.size(); i++) {
	        ViewBinderPosition entity = viewbind.get(i);
	        View rootView = entity.get_view();
	        View findView = rootView.findViewById(subviewid);
	        if (findView == subView) {
	          return entity.get_view();
	        }
	      }
	    }
	    return null;
   }
	  
  /**
   * Returns the first recorded view for the position, since an item view and a dropdown view can
   * both hold the same one.
   */
  public View  getBindViewByPosition(int position){
      for(int i=0;i<viewbind.size();i++){
    	  ViewBinderPosition na=viewbind.get(i);
    	  if(na.getPosition()==position) return na.get_view();
      }
     return null;
  }
  public Object getViewBindObject(View view){
	  int pos=getViewBindPosition(view);
	  if(pos>-1 && pos<getCount()) return getItem(pos);
	  return null;
  }
  public void notifyDataSetChanged() {
    super.notifyDataSetChanged();
 }
  
  @Override
  public View getView(int position, View itemView, ViewGroup parent) {
	ViewBinderPosition  findEntity=null;
	if(itemView==null){
	  if(mBind!=null){
          itemView=mBind.GetItemView(arr.get(position), mcon);
	  }else return null;
	}
	if(mBind!=null){
		mBind.Binder(arr.get(position), position, itemView, null);
		// Entries for this position held by other views are dropped first, so afterwards the
		// position maps only to this recycled or new view.
		RemoveBindObjectByPosition(position);
		findEntity=getEntityByView(itemView);
		if(findEntity!=null) findEntity.setPosition(position);
		else viewbind.add(new ViewBinderPosition(position,itemView));
	}
	return itemView;
  }
  private void RemoveBindObjectByPosition(int position){
	  for(int i=0;i<viewbind.size();i++){
		  ViewBinderPosition bind= viewbind.get(i);
		  if(bind.getPosition()==position){
            // Stepping i back keeps the element that shifted into slot i from being skipped. With
            // entries at positions 3, 3 and 5, removing 3 checks index 0 twice and removes both.
            viewbind.remove(i);
            i--;
		  }
	  }
  }

  /**
   * Dropdown views are recorded when created here. A recycled one has its entry's position updated,
   * or is recorded again when getView dropped its entry.
   */
  public View getDropDownView(int position, View dropdownView,ViewGroup parent) {
    if(dropdownView==null){
      if(mBind!=null){
        dropdownView=mBind.GetItemDropdownItemView(arr.get(position), mcon);
        viewbind.add(new ViewBinderPosition(position,dropdownView));
       }else return null;
    }
    if(mBind!=null){
  	   mBind.Binder(arr.get(position), position, null, dropdownView);
  	   ViewBinderPosition findEntity=getEntityByView(dropdownView);
  	   if(findEntity!=null) findEntity.setPosition(position);
  	   else viewbind.add(new ViewBinderPosition(position,dropdownView));
    }
    return dropdownView;
  }
  
  @Override
  public boolean isEmpty() {
    return arr.isEmpty();
  }
  
  @Override
  public int getViewTypeCount() {
 	if(mBind!=null){
      int rc= mBind.getViewTypeCount();
        // The adapter contract needs at least one view type, so a binder reporting 0 gives 1.
        return (rc<1)?1:rc;
	}
    return super.getViewTypeCount();
  }
  public int getItemViewType(int position){
	   if(mBind!=null){ 
	       // The binder's value must lie between 0 and getViewTypeCount() minus 1.
	       return mBind.getItemViewType(arr.get(position)); 
	   }
	     return super.getItemViewType(position);
  }
}
