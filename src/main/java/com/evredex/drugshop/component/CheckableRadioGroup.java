/*
 * Keeps at most one radio button checked among the group's direct RadioButton children and, for
 * each child that is a ViewGroup, the first RadioButton found inside it. When such a button is
 * added, the hierarchy handler gives it an id if needed and attaches the shared checked-change
 * handler. That handler unchecks the previously checked button and records the new id through
 * setCheckedId, which notifies the OnRadioCheckedListener. The ignoreChange flag marks setChecked
 * calls the group makes itself, so the shared handler skips them.
 */
package com.evredex.drugshop.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class CheckableRadioGroup extends LinearLayout {

    /**
     * Id of the checked button, or -1 for none; clearCheck passes -1 to checkById.
     */
    private int 					checkedId 			= -1;
    private CompoundButton.OnCheckedChangeListener   checkedChangeListener;
    private OnRadioCheckedListener	radioCheckedListener;
    private HierarchyChangeHandler 	hierarchyHandler;
    /**
     * True while the group itself changes a button's state, so CheckedChangeHandler ignores the
     * resulting callback instead of treating it as a user choice.
     */
    private boolean ignoreChange = false;

    public CheckableRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setup();
    }

    public CheckableRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    
    
    

    private void setup() {
        checkedChangeListener = new CheckedChangeHandler();
        hierarchyHandler = new HierarchyChangeHandler();
        super.setOnHierarchyChangeListener(hierarchyHandler);
    }

    
    /**
     * The framework slot must keep holding hierarchyHandler, since it wires up the radio buttons;
     * a caller's listener is stored in it and called after that work.
     */
    @Override
      public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
          hierarchyHandler.userListener = listener;
      }

    
    /**
     * addView may have set checkedId while children were inflated; the button is re-checked
     * silently, and then the id is recorded again so the listener is told.
     */
    @Override
      protected void onFinishInflate() {
          super.onFinishInflate();
          if (checkedId != -1) {
        	  ignoreChange = true;
        	  setChildChecked(checkedId, true);
        	  ignoreChange = false;
        	  setCheckedId(checkedId);
          }
      }

    
    
    /**
     * Runs before super.addView, so an arriving checked button replaces the current one: the old
     * one is unchecked with callbacks suppressed, and the new id becomes current.
     */
    @Override
      public void addView(View child, int index, ViewGroup.LayoutParams params) {
          if (child instanceof RadioButton) {
              final RadioButton button = (RadioButton) child;
              if (button.isChecked()) {
            	  ignoreChange = true;
                  if (checkedId != -1) {
                      setChildChecked(checkedId, false);
                  }
            	  ignoreChange = false;
                  setCheckedId(button.getId());
              }
          }else if (child instanceof ViewGroup) {
              final RadioButton button = findFirstRadioButton((ViewGroup) child);
              if (button != null && button.isChecked()) {
            	  ignoreChange = true;
                  if (checkedId != -1) {
                      setChildChecked(checkedId, false);
                  }
            	  ignoreChange = false;
                  setCheckedId(button.getId());
              }
          }
          super.addView(child, index, params);
      }

    
    /**
     * Depth-first search that descends into the first nested ViewGroup it meets and returns that
     * branch's result, even null, without looking at later siblings.
     */
    public RadioButton findFirstRadioButton(ViewGroup vg) {
    	int childCount = vg.getChildCount();
    	RadioButton result = null;
    	for(int i = 0; i<childCount; i++) {
    		View child = vg.getChildAt(i);
    		if(child instanceof RadioButton) {
    			return (RadioButton)child;
    		}
    		if(child instanceof ViewGroup) {
    			return findFirstRadioButton((ViewGroup) child);
    		}
    	}
    	return result;
    	
    }
    
    
    
    
    /**
     * Checking the id that is already checked does nothing, while -1 always clears and notifies.
     * ignoreChange is not raised here, so each setChecked also reaches CheckedChangeHandler; the
     * final setCheckedId still leaves checkedId at id.
     */
    public void checkById(int id) {
        if (id == -1 || id != checkedId) {
            if (checkedId != -1) {
                setChildChecked(checkedId, false);
            }
            if (id != -1) {
                setChildChecked(id, true);
            }
            setCheckedId(id);
        }
    }

    
    /**
     * Notifies the listener on every call, even when the id is unchanged.
     */
    private void setCheckedId(int id) {
        checkedId = id;
        if (radioCheckedListener != null) {
            radioCheckedListener.onRadioChecked(this, checkedId);
        }
    }

    
    /**
     * findViewById searches the whole subtree, so it also finds buttons nested in child groups; an
     * unknown id or a view that is not a RadioButton is ignored.
     */
    private void setChildChecked(int id, boolean checked) {
    	View checkedView = findViewById(id);
        if (checkedView != null && checkedView instanceof RadioButton) {
            ((RadioButton)checkedView).setChecked(checked);
        }
    }
    

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void clearCheck() {
        checkById(-1);
    }

    public void setOnCheckedChangeListener(OnRadioCheckedListener listener) {
        radioCheckedListener = listener;
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    public RadioLayoutParams createLayoutParams(AttributeSet attrs) {
        return new RadioLayoutParams(getContext(), attrs);
    }

    /**
     * ViewGroup passes params that fail this check through
     * generateLayoutParams(ViewGroup.LayoutParams) before adding the child.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof RadioLayoutParams;
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new RadioLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }


    /**
     * Does not read isChecked: any change that is not suppressed makes that button's id current
     * after unchecking the previous button, whose own callback ignoreChange suppresses.
     */
    private class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(!ignoreChange) {
            	ignoreChange = true;
                if (checkedId != -1) {
                    setChildChecked(checkedId, false);
                }
            	ignoreChange = false;
            	int idAtChanger = buttonView.getId();
            	setCheckedId(idAtChanger);
            }
        }
    }

    

    public interface OnRadioCheckedListener {
        public void onRadioChecked(CheckableRadioGroup group, int checkedId);
    }
    

    private class HierarchyChangeHandler implements OnHierarchyChangeListener {
    	private OnHierarchyChangeListener userListener;
        
    	public void onChildViewAdded(View parent, View child) {
        	if (parent == CheckableRadioGroup.this && child instanceof RadioButton) {
        		int checkableId = child.getId();
        		// A button without an id gets its hashCode as one, because the group tracks and
        		// finds buttons only by id.
        		if(checkableId == View.NO_ID) {
        			child.setId(child.hashCode());
        		}
                ((RadioButton) child).setOnCheckedChangeListener(checkedChangeListener);
            }else if(parent == CheckableRadioGroup.this && child instanceof ViewGroup) {
        		RadioButton radioButton = findFirstRadioButton((ViewGroup) child);
        		if (radioButton != null) {
        			if(radioButton.getId() == View.NO_ID) {
        				radioButton.setId(radioButton.hashCode());
        			}
                	radioButton.setOnCheckedChangeListener(checkedChangeListener);
        		}
            }
            if (userListener != null) {
                userListener.onChildViewAdded(parent, child);
            }
        }

        
        /**
         * Detaches the shared handler from a leaving button, or from the first button inside a
         * leaving group, mirroring onChildViewAdded.
         */
        public void onChildViewRemoved(View parent, View child) {
            if (parent == CheckableRadioGroup.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            }else if(parent == CheckableRadioGroup.this && child instanceof ViewGroup) {
            	RadioButton radioButton = findFirstRadioButton((ViewGroup) child);
            	if (radioButton != null) {
            		radioButton.setOnCheckedChangeListener(null);
            	}
            }
            if (userListener != null) {
                userListener.onChildViewRemoved(parent, child);
            }
        }
    }
    
    

    public static class RadioLayoutParams extends LinearLayout.LayoutParams {

        public RadioLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        
        public RadioLayoutParams(int w, int h) {
            super(w, h);
        }

        
        public RadioLayoutParams(int w, int h, float initWeight) {
            super(w, h, initWeight);
        }

        
        public RadioLayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public RadioLayoutParams(MarginLayoutParams source) {
            super(source);
        }
        

        /**
         * A missing layout_width or layout_height falls back to WRAP_CONTENT, because
         * getLayoutDimension with a name throws when the attribute is absent.
         */
        @Override
        protected void setBaseAttributes(TypedArray a,
                int widthAttr, int heightAttr) {

            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
        
        
    }
}
