/*
 * Keeps one list row's views in step with a DynamicDataBean through a bitmask of dirty flags.
 * setDataBean and the bean's property notifications, which arrive in onFieldChange, set bits in
 * mDirtyFlags under a lock and request a rebind. executeBindings then takes and clears the mask
 * and refreshes only the views whose bits are set. Title, notice text, menu comment, icon URL and
 * image resource each have their own bit, while the full-rebind bit from invalidateAll also
 * reapplies skin colours and backgrounds, all through the binding component.
 */
package com.evtanix.plat.android.databinding;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtanix.android.component.databinding.IComponent;
import com.evtanix.android.weituo.component.dynamicwt.DynamicDataBean;
import com.evtanix.plat.android.R;

import unnamed.BindingComponentType;

public class ItemListviewForDynamicWtFirstpageGzBindingImpl extends ItemListviewForDynamicWtFirstpageGzBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views without a binding expression are found by id and land in slots 7, 8 and 9 of the
        // array mapBindings returns; slots 0 to 6 are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_clone, 7);
        sViewsWithIds.put(R.id.img_menu_notice, 8);
        sViewsWithIds.put(R.id.img_arrow, 9);
    }

    /**
     * Bit 0x1 marks a new bean, 0x2 to 0x20 mark the five bean field ids 33, 15, 74, 49 and 72
     * reported to onChangeDataBean, and 0x40 marks a full rebind; the starting value of all ones
     * is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final View mboundView6;

    public ItemListviewForDynamicWtFirstpageGzBindingImpl(@Nullable DataBindingComponent bindingComponent
            , @NonNull View root) {
        // mapBindings collects ten views from the inflated root, one per slot, before the private
        // constructor hands them to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemListviewForDynamicWtFirstpageGzBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Slot 9 is imgArrow, 7 imgClone, 8 imgMenuNotice, 1 to 5 the icon, image, title, notice
        // and comment views, 0 the root and 6 the view stored as mboundView6; the 1 before them
        // reserves one observed field, which the bean uses.
        super(bindingComponent, root, 1, (ImageView) bindings[9], (ImageView) bindings[7], (ImageView) bindings[8], (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        // executeBindings dereferences mBindingComponent for every image and skin call, so
        // construction fails here when none is supplied instead of during the first bind.
        ensureBindingComponentIsNotNull(BindingComponentType.class);
        this.itemIcon.setTag(null);
        this.itemImage.setTag(null);
        this.itemTitleName.setTag(null);
        this.itemTitleNoticeText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (View) bindings[6];
        this.mboundView6.setTag(null);
        this.tvMenuComment.setTag(null);
        setRootTag(root);
        // Sets bit 0x40 so the first executeBindings applies the skin resources and every bean
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: pending bits can be dropped because 0x40 lies inside every
            // mask executeBindings tests.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 13 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (13 == variableId) {
            setDataBean((DynamicDataBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDataBean(@Nullable DynamicDataBean dataBean) {
        // Moves the change registration from any earlier bean to this one as local field 0, so
        // later property changes arrive in onFieldChange; a null bean only removes the old
        // registration.
        updateRegistration(0, dataBean);
        this.mDataBean = dataBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // requestRebind schedules executeBindings rather than updating the views now, so several
        // quick changes can share one pass.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the bean, is the only registered field; other ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeDataBean((DynamicDataBean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDataBean(DynamicDataBean DataBean, int fieldId) {
        // Field id 0 means the whole bean changed and gets the same bit as setDataBean; each
        // listed id maps to one bit, and an unlisted id returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 33) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 15) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 74) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 49) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 72) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change arriving while views
            // update sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The bean is read once, so every value in this pass comes from the same instance even if
        // setDataBean runs meanwhile.
        DynamicDataBean dataBean = mDataBean;
        String dataBeanTitle = null;
        String dataBeanIconUrl = null;
        int itemIconVisibility = 0;
        int itemImageVisibility = 0;
        int dataBeanImageRes = 0;
        int itemTitleNoticeTextVisibility = 0;
        SpannableStringBuilder dataBeanNoticeText = null;
        SpannableStringBuilder dataBeanMenuComment = null;

        // 0x7f covers all bean bits and the full-rebind bit; with a null bean every value below
        // stays null or 0.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x51 joins the bean, field 49 and full-rebind bits. Example: only field 49 changed
            // gives 0x10, which passes here but fails 0x43, so the icon is left alone.
            if ((dirtyFlags & 0x51L) != 0) {
                if (dataBean != null) {
                    dataBeanNoticeText = dataBean.getNoticeText();
                }
                boolean dataBeanHasNotice = !TextUtils.isEmpty(dataBeanNoticeText);
                if ((dirtyFlags & 0x51L) != 0) {
                    if (dataBeanHasNotice) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }

                // 0 is View.VISIBLE and 8 is View.GONE, so a null or empty notice hides the notice
                // text.
                itemTitleNoticeTextVisibility = ((dataBeanHasNotice) ? (0) : (8));
            }
            // 0x43 joins the bean, field 33 and full-rebind bits; the icon URL alone decides both
            // the icon's and the image's visibility, which always come out opposite.
            if ((dirtyFlags & 0x43L) != 0) {
                if (dataBean != null) {
                    dataBeanIconUrl = dataBean.getIconUrl();
                }
                boolean dataBeanIconUrlEmpty = TextUtils.isEmpty(dataBeanIconUrl);
                if ((dirtyFlags & 0x43L) != 0) {
                    if (dataBeanIconUrlEmpty) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                boolean dataBeanHasIcon = !dataBeanIconUrlEmpty;
                // A null bean gives an empty URL, so the icon is GONE and the image is shown.
                itemIconVisibility = ((dataBeanIconUrlEmpty) ? (8) : (0));
                if ((dirtyFlags & 0x43L) != 0) {
                    if (dataBeanHasIcon) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }

                // the image is hidden whenever an icon url is present
                itemImageVisibility = ((dataBeanHasIcon) ? (8) : (0));
            }
            // The rest each have one bit joined with the bean and full-rebind bits: 0x20 menu
            // comment, 0x4 image resource, 0x8 title.
            if ((dirtyFlags & 0x61L) != 0 && dataBean != null) {
                dataBeanMenuComment = dataBean.getMenuComment();
            }
            if ((dirtyFlags & 0x45L) != 0 && dataBean != null) {
                // With no bean the resource stays 0 and is still passed to setImageResource below.
                dataBeanImageRes = dataBean.getImageRes();
            }
            if ((dirtyFlags & 0x49L) != 0 && dataBean != null) {
                dataBeanTitle = dataBean.getTitle();
            }
        }

        if ((dirtyFlags & 0x43L) != 0) {
            // The URL load and both visibilities use the same mask under which they were computed,
            // so they always change together.
            mBindingComponent.getImageViewBindingAdapter().setImageUrl((IComponent) mBindingComponent, this.itemIcon, dataBeanIconUrl);
            this.itemIcon.setVisibility(itemIconVisibility);
            this.itemImage.setVisibility(itemImageVisibility);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            mBindingComponent.getImageViewBindingAdapter().setImageResource((IComponent) mBindingComponent, this.itemImage, dataBeanImageRes);
        }
        // Skin colours and backgrounds are fixed resources and are reapplied only on a full
        // rebind, never on a bean change.
        if ((dirtyFlags & 0x40L) != 0) {
            mBindingComponent.getTextViewBindingAdapter().setSkinTextColor((IComponent) mBindingComponent, this.itemTitleName, R.color.text_dark_color);
            mBindingComponent.getTextViewBindingAdapter().setSkinTextColor((IComponent) mBindingComponent, this.itemTitleNoticeText, R.color.white);
            mBindingComponent.getViewBindingAdapter().setSkinBackground((IComponent) mBindingComponent, this.mboundView0, R.drawable.weituo_firstpage_menu_item_seletor);
            mBindingComponent.getViewBindingAdapter().setSkinBackgroundColor((IComponent) mBindingComponent, this.mboundView6, R.color.list_divide_color);
            mBindingComponent.getTextViewBindingAdapter().setSkinTextColor((IComponent) mBindingComponent, this.tvMenuComment, R.color.new_red);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextViewBindingAdapter.setText(this.itemTitleName, dataBeanTitle);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            // Text and visibility are applied together, so an emptied notice is both cleared and
            // hidden in one pass.
            TextViewBindingAdapter.setText(this.itemTitleNoticeText, dataBeanNoticeText);
            this.itemTitleNoticeText.setVisibility(itemTitleNoticeTextVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.tvMenuComment, dataBeanMenuComment);
        }
    }
}
