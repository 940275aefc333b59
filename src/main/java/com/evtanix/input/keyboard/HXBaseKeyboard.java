/*
 * Implements the shared behaviour of a soft keyboard: it builds or takes a root view, walks its
 * view tree to give every leaf key view touch and long-click handlers backed by an IKeyBinder, and
 * keeps shift, enabled and confirm-key state in step with those views. A page connects an editor
 * TextView and a LifecycleOwner through connect. Both are held weakly, and a PageLifecycleObserver
 * hides the keyboard and drops the connection when that owner pauses. show and hide attach or
 * detach the stored text watcher, notify visibility listeners and then defer to the subclass's
 * showImpl or hideImpl. onAttach must run first, because rebinding and confirm-key updates do
 * nothing until attached is true.
 */
package com.evtanix.input.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.core.view.ViewGroupKt;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.evtanix.input.R;
import com.evtanix.input.keyboard.impl.IHXBaseKeyboard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import unnamed.CollectionHelper;
import unnamed.ConfirmBehavior;
import unnamed.ConfirmKeyBinder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import unnamed.IHXInputConnection;
import unnamed.IHXKeyboard;
import unnamed.IKeyBinder;
import unnamed.InputManagerKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.IterableHelper;
import unnamed.ListenableKeyboard;
import unnamed.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.SpanStyleHelper;
import kotlin.Unit;

/**
 * 键盘基类 ，完成键盘核心功能
 */
public abstract class HXBaseKeyboard extends ListenableKeyboard implements IHXBaseKeyboard {
    /**
     * Shift state. Each bind pushes it into every key view's selected state and into its binder,
     * so changing it rebinds the whole tree.
     */
    private boolean shift;
    /**
     * Set by the first onAttach and not cleared anywhere in this class. It gates setEnabled,
     * rebindKeys and rebindConfirmKey, and makes later onAttach calls only rebind.
     */
    private boolean attached;
    /**
     * Layout inflated by onCreateView when no root view exists. It stays 0 with the View
     * constructor, where rootView is already set instead.
     */
    private int layoutId;

    /**
     * Root of the key tree, either passed in or created on first attach; most methods here do
     * nothing while it is null.
     */
    @Nullable
    private View rootView;
    @Nullable
    private LayoutInflater layoutInflater;

    @Nullable
    private HXBaseKeyboard.PageLifecycleObserver pageLifecycleObserver;
    /**
     * Held weakly so the keyboard does not keep a page alive; connect compares it with the new
     * owner to decide whether a new lifecycle observer is needed.
     */
    @NotNull
    private WeakReference<LifecycleOwner> lifecycleOwnerRef = new WeakReference<>(null);
    /**
     * Weak connection to the current editor, replaced on every connect and emptied when the page
     * pauses. Key handlers read it at event time, so they may receive null.
     */
    @NotNull
    private WeakReference<IHXInputConnection> inputConnectionRef = new WeakReference<>(null);

    /**
     * Only one watcher is kept: show adds it to the editor and hide removes it.
     */
    @Nullable
    private TextWatcher textWatcher;

    /**
     * 去确定按键的处理器
     */
    @NotNull
    private final IKeyBinder confirmKeyBinder = new ConfirmKeyBinder();

    /**
     * 默认的空按键处理器，当 renderKeyBinder 返回 null 时会使用它
     */
    @NotNull
    private final DefaultEmptyKeyBinder defaultEmptyKeyBinder = new DefaultEmptyKeyBinder();
    /**
     * Stored even before attach so that onAttach can apply it to the confirm key.
     */
    private boolean enabled = true;

    /**
     * 去确定按键的处理器
     */
    @NotNull
    public final IKeyBinder getConfirmKeyBinder() {
        return this.confirmKeyBinder;
    }

    @Nullable
    public final IHXInputConnection getInputConnection() {
        return this.inputConnectionRef.get();
    }

    public final boolean isAttached() {
        return this.attached;
    }

    @Override
    public void setEnabled(final boolean value) {
        // When not yet attached, only the flag is stored; onAttach copies it to the confirm view
        // later.
        this.enabled = value;
        if (this.attached) {
            View root = this.rootView;
            TextView confirmView;
            if (root == null) {
                confirmView = null;
            } else {
                confirmView = (TextView) root.findViewById(R.id.key_id_confirm);
            }

            if (confirmView != null) {
                confirmView.setEnabled(value);
            }
        }

    }

    /**
     * 设置确定键
     * @param text 确定键文字
     * @param listener 点击事件
     */
    @Override
    public void setConfirmKey(@NotNull String text, int textColor, boolean visibility, int resId, @Nullable Function3<? super View, ? super IHXKeyboard, ? super IHXInputConnection, Unit> listener) {
        // Loads text, colour, visibility, resource and click handler into the shared confirm
        // binder, forces the confirm behaviour, then rebinds so an attached keyboard shows the
        // change at once.
        SpanStyleHelper.applyText(this.confirmKeyBinder, text, textColor, visibility, resId, listener);
        this.confirmKeyBinder.setBehavior(new ConfirmBehavior());
        this.rebindConfirmKey();
    }

    @Override
    public void hide(@NotNull HidePath path, boolean silent) {
        // Without a root view nothing was shown, so no watcher is removed and no listener or
        // callback fires.
        if (this.rootView != null) {
            IHXInputConnection connection = this.getInputConnection();
            TextView editorView = connection != null ? connection.getEditorView() : null;
            TextWatcher watcher = this.textWatcher;
            if (watcher != null && editorView != null) {
                editorView.removeTextChangedListener(watcher);
            }

            Iterator<IHXKeyboard.VisibilityListener> iterator = this.getVisibilityListeners().iterator();

            while (iterator.hasNext()) {
                IHXKeyboard.VisibilityListener listener = iterator.next();
                listener.onVisibilityChanged(this, editorView, false);
            }

            // Listeners hear about hiding before the subclass hides the view. The global callback
            // comes last and is skipped when silent is true.
            this.hideImpl(path);
            if (!silent) {
                InputManagerKt.getInternalInputManager().getGlobalRegisterKeyboardCallbacks().onKeyboardHidden(this, editorView);
            }

        }
    }

    public abstract void hideImpl(@NotNull HidePath from);

    /**
     * Hook for subclasses to swap or adjust the binder for a key view; returning null makes
     * bindKey fall back to the empty default binder.
     */
    @Nullable
    public IKeyBinder renderKeyBinder(@NotNull View vKeyButton, @Nullable IKeyBinder keyBinder) {
        return keyBinder;
    }

    /**
     * Has no body, so the click itself triggers nothing; the key action runs from onKeyTouch.
     */
    private static final void onKeyClick(View view) {
    }

    /**
     * The key fires on release, and only if the finger is still over the key. Returning false
     * leaves the event to the view's own click and long-click handling.
     */
    private static final boolean onKeyTouch(IKeyBinder keyBinder, HXBaseKeyboard keyboard, View view, MotionEvent event) {
        // Down and move events are ignored here. The connection is read at release time, so a key
        // tapped after the page paused passes null to the binder.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (SpanStyleHelper.isPointInside(view, event.getX(), event.getY(), 0.0F)) {
                keyBinder.onClick(view, keyboard, keyboard.inputConnectionRef.get());
            }
        }

        return false;
    }

    /**
     * Returning true marks the long press as handled for the view.
     */
    private static final boolean onKeyLongClick(IKeyBinder keyBinder, HXBaseKeyboard keyboard, View view) {
        keyBinder.onLongClick(view, keyboard, keyboard.inputConnectionRef.get());
        return true;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public void bindKey(@Nullable View vKeyButton, @Nullable IKeyBinder keyBinderOrigin) {
        if (vKeyButton != null) {
            // Priority is the subclass's renderKeyBinder result, else the empty default binder, so
            // every bound view gets working listeners even without a binder of its own.
            IKeyBinder keyBinder = this.renderKeyBinder(vKeyButton, keyBinderOrigin);
            if (keyBinder == null) {
                keyBinder = this.defaultEmptyKeyBinder;
            }

            // Both the binder and the view get the current shift flag, which is why setShift
            // rebinds the tree.
            keyBinder.setSelectedState(vKeyButton, this.isShift());
            vKeyButton.setSelected(this.isShift());
            vKeyButton.setOnClickListener(view -> onKeyClick(view));
            IKeyBinder binder = keyBinder;
            // The final copy lets the lambdas capture the chosen binder. Each bind replaces any
            // earlier listeners on the view.
            vKeyButton.setOnTouchListener((view, event) -> onKeyTouch(binder, this, view, event));
            vKeyButton.setOnLongClickListener(view -> onKeyLongClick(binder, this, view));
        }

    }

    private final void bindKeys(View view) {
        // Recurses depth-first. A ViewGroup with no children is treated as a leaf and bound like a
        // key, as is any non-group view.
        int childCount = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() : 0;
        if (childCount > 0) {
            ViewGroup group = (ViewGroup) view;
            int index = 0;

            do {
                View child = group.getChildAt(index);
                this.bindKeys(child);
                index++;
            } while (index < childCount);
        } else {
            this.bindKey(view, this.getKeyBinderByView(view));
        }

    }

    /**
     * Returns the binder for a leaf view; null is allowed and ends in the empty default binder.
     */
    @Nullable
    public abstract IKeyBinder getKeyBinderByView(@NotNull View keyView);

    @Override
    public void onAttach(@NotNull Context context) {
        // The first call creates or reuses the root view; later calls only rebind. attached is set
        // first because setShift below rebinds through onBindView, which is how keys get their
        // listeners on the first attach.
        if (!this.attached) {
            this.attached = true;
            View view = this.onCreateView(context);
            this.rootView = view;
            TextView confirmView;
            if (view == null) {
                confirmView = null;
            } else {
                confirmView = (TextView) view.findViewById(R.id.key_id_confirm);
            }

            if (confirmView != null) {
                confirmView.setEnabled(this.isEnabled());
            }

            // The initial shift comes from a boolean resource, and setting it also performs the
            // first full key bind.
            this.setShift(context.getResources().getBoolean(R.bool.hx_keyboard_capital_selected));
        } else {
            this.onBindView(this.rootView);
        }
    }

    public void onBindView(@Nullable View rootView) {
        if (rootView != null) {
            this.bindKeys(rootView);
        }
    }

    public final void rebindKeys() {
        if (this.attached) {
            View root = this.rootView;
            if (root != null) {
                this.bindKeys(root);
            }
        }
    }

    /**
     * Binds only the view with key_id_confirm to the confirm binder. A layout without that id
     * yields null, which bindKey ignores.
     */
    public void rebindConfirmKey() {
        if (this.attached) {
            View root = this.rootView;
            if (root != null) {
                this.bindKey(root.findViewById(R.id.key_id_confirm), this.getConfirmKeyBinder());
            }
        }
    }

    @Override
    public void connect(@NotNull TextView textView, @NotNull LifecycleOwner lifecycleOwner) {
        // Connect listeners run before the connection is replaced, so during their callbacks
        // getInputConnection still returns the previous connection.
        Iterator<IHXKeyboard.ConnectListener> iterator = this.getConnectListeners().iterator();

        while (iterator.hasNext()) {
            IHXKeyboard.ConnectListener listener = iterator.next();
            listener.onConnect(this, textView, lifecycleOwner);
        }

        this.inputConnectionRef = new WeakReference<>(SpanStyleHelper.createConnection(textView, lifecycleOwner));
        // The same owner as before keeps its existing observer. A different owner first has the
        // observer detached from the old one, so only one page observer stays registered.
        if (!Intrinsics.areEqual(this.lifecycleOwnerRef.get(), lifecycleOwner)) {
            this.clearLifecycleOwner();
            this.lifecycleOwnerRef = new WeakReference<>(lifecycleOwner);
            HXBaseKeyboard.PageLifecycleObserver observer = new HXBaseKeyboard.PageLifecycleObserver(this, lifecycleOwner);
            lifecycleOwner.getLifecycle().addObserver(observer);
            this.pageLifecycleObserver = observer;
        }

    }

    /**
     * Depth-first, so views are collected in layout order. Only leaf TextViews whose tag equals
     * the string disorder are taken; groups are never checked for the tag.
     */
    private static final void collectDisorderViews(ArrayList<TextView> disorderViews, View view) {
        if (view instanceof ViewGroup) {
            Iterator<View> iterator = ViewGroupKt.getChildren((ViewGroup) view).iterator();

            while (iterator.hasNext()) {
                View child = iterator.next();
                collectDisorderViews(disorderViews, child);
            }
        } else if (view instanceof TextView && Intrinsics.areEqual(((TextView) view).getTag(), "disorder")) {
            disorderViews.add((TextView) view);
        }

    }

    @Override
    public void disorderOrder() {
        ArrayList<TextView> disorderViews = new ArrayList<>();
        View root = this.rootView;
        if (root != null) {
            collectDisorderViews(disorderViews, root);
        }

        Collection<CharSequence> texts = new ArrayList<>(IterableHelper.sizeOrDefault(disorderViews, 10));
        Iterator<TextView> viewIterator = disorderViews.iterator();

        while (viewIterator.hasNext()) {
            TextView view = viewIterator.next();
            texts.add(view.getText());
        }

        // Example: keys tagged disorder reading 1, 2, 3 might become 3, 1, 2. The views keep their
        // places and only their texts move. Texts are written back through toString, so any
        // styling spans are dropped.
        Iterable shuffledTexts = CollectionHelper.shuffled(texts);
        Collection<Unit> results = new ArrayList<>(IterableHelper.sizeOrDefault(shuffledTexts, 10));
        int index = 0;

        for (Object item : shuffledTexts) {
            CharSequence text = (CharSequence) item;
            disorderViews.get(index).setText(text.toString());
            results.add(Unit.INSTANCE);
            index++;
        }

        // Rebinds so the binders run again on the views with their new texts.
        this.onBindView(this.rootView);
    }

    @Override
    public boolean isShift() {
        return this.shift;
    }

    @Override
    public void setShift(boolean value) {
        // Stored before rebinding so bindKey reads the new value; with no root view the rebind
        // does nothing.
        this.shift = value;
        this.onBindView(this.rootView);
    }

    @NotNull
    public View onCreateView(@NotNull Context context) {
        View view;
        // An existing root view, such as one from the View constructor, is returned without
        // inflating.
        if (this.rootView != null) {
            view = this.rootView;
        } else {
            // With no root view and no positive layout id nothing can be built, and this is
            // signalled with a NullPointerException.
            if (this.layoutId <= 0) {
                throw new NullPointerException("layoutId is null");
            }

            boolean attachToParent = false;
            if (this.layoutInflater == null) {
                ;
            }

            // Inflation uses a themed clone of the context's inflater, with the theme resource
            // supplied by the keyboard factory. No parent is given, so the view comes back
            // detached.
            LayoutInflater themedInflater = LayoutInflater.from(context).cloneInContext(new ContextThemeWrapper(context, InputManagerKt.getInternalInputManager().getKeyboardFactory().getThemeResId()));
            LayoutInflater inflater;
            if (themedInflater != null) {
                inflater = themedInflater;
            } else {
                inflater = this.layoutInflater;
            }

            view = inflater.inflate(this.layoutId, null, attachToParent);
        }

        return view;
    }

    @Override
    public void notifyResize(int keyboardHeight) {
        Logger.debug("keyboardHeight = " + keyboardHeight);
        View root = this.rootView;
        // A view inflated with no parent has no layout params, so until it is added somewhere the
        // resize is only logged.
        if (root != null && root.getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
            layoutParams.height = keyboardHeight;
            root.setLayoutParams(layoutParams);
        }

    }

    @Override
    @Nullable
    public <T extends View> T findViewById(@IdRes int id) {
        return IHXBaseKeyboard.DefaultImpls.findViewById(this, id);
    }

    @Override
    public boolean onConfirmKeyClick(@NotNull View editorView) {
        boolean result = false;
        IHXInputConnection connection = this.getInputConnection();
        // Fires only when the given view equals the connected editor. For any other view, or with
        // no connection, it returns false and does nothing.
        if (connection != null && connection.getEditorView() != null && Intrinsics.areEqual(connection.getEditorView(), editorView)) {
            this.getConfirmKeyBinder().onClick(editorView, this, connection);
            result = true;
        }

        return result;
    }

    @Override
    public boolean onEditorAction(@NotNull TextView v, int actionId, @Nullable KeyEvent event) {
        // Any editor action counts as a confirm press; the action id and key event are not
        // examined.
        return this.onConfirmKeyClick(v);
    }

    @Override
    @Nullable
    public final View getRootView() {
        return this.rootView;
    }

    /**
     * Replaces the root without rebinding; rebindKeys must follow for the new tree to get
     * listeners.
     */
    public final void setRootView(@Nullable View rootView) {
        this.rootView = rootView;
    }

    private final void clearLifecycleOwner() {
        // The observer is removed from the owner it was registered on. If that owner has already
        // been collected, the weak reference is empty and nothing is removed.
        LifecycleOwner owner = this.lifecycleOwnerRef.get();
        if (owner != null) {
            HXBaseKeyboard.PageLifecycleObserver observer = this.pageLifecycleObserver;
            if (observer != null) {
                owner.getLifecycle().removeObserver(observer);
            }

            this.lifecycleOwnerRef = new WeakReference<>(null);
        }

    }

    @Override
    public void show() {
        // Mirrors hide: the watcher is added to the editor, listeners hear true, then the subclass
        // shows the view. There is no global callback on show.
        if (this.rootView != null) {
            IHXInputConnection connection = this.getInputConnection();
            TextView editorView = connection != null ? connection.getEditorView() : null;
            TextWatcher watcher = this.textWatcher;
            if (watcher != null && editorView != null) {
                editorView.addTextChangedListener(watcher);
            }

            Iterator<IHXKeyboard.VisibilityListener> iterator = this.getVisibilityListeners().iterator();

            while (iterator.hasNext()) {
                IHXKeyboard.VisibilityListener listener = iterator.next();
                listener.onVisibilityChanged(this, editorView, true);
            }

            this.showImpl();
        }

    }

    public abstract void showImpl();

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void addTextChangedListener(@NotNull Function4<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, Unit> beforeTextChanged, @NotNull Function4<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, Unit> onTextChanged, @NotNull Function1<? super Editable, Unit> afterTextChanged) {
        // Detaches any previous watcher and stores the new one; it takes effect on the next show.
        TextWatcher oldWatcher = this.textWatcher;
        IHXInputConnection connection = this.getInputConnection();
        TextView editorView = connection != null ? connection.getEditorView() : null;
        if (oldWatcher != null && editorView != null) {
            editorView.removeTextChangedListener(oldWatcher);
        }
        // A second call therefore replaces the first watcher rather than adding another.
        this.textWatcher = new CallbackTextWatcher(afterTextChanged, beforeTextChanged, onTextChanged);
    }

    /**
     * Layout-based constructor; onCreateView inflates the view later, during onAttach.
     */
    public HXBaseKeyboard(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * 需要外部传递一个 View
     */
    public HXBaseKeyboard(@NotNull View rootView) {
        super();
        this.rootView = rootView;
    }

    /**
     * Ties a keyboard to one page lifecycle through weak references on both sides, so neither
     * keeps the other alive.
     */
    public static final class PageLifecycleObserver implements DefaultLifecycleObserver {
        @NotNull
        private final WeakReference<HXBaseKeyboard> baseKeyboardRef;
        @NotNull
        private final WeakReference<LifecycleOwner> lifecycleOwnerRef;

        @Override
        public void onPause(@NotNull LifecycleOwner owner) {
            HXBaseKeyboard keyboard = this.baseKeyboardRef.get();
            if (keyboard != null) {
                // 以默认参数隐藏键盘
                IHXKeyboard.DefaultImpls.hide$default(keyboard, null, false, 3, null);
                // After hiding, the connection is dropped and clearLifecycleOwner unregisters this
                // observer, so the page needs a new connect before the keyboard serves it again.
                keyboard.inputConnectionRef = new WeakReference<>(null);
                keyboard.clearLifecycleOwner();
            } else {
                // The keyboard has been collected, so the observer unregisters itself from the
                // page.
                LifecycleOwner pageOwner = this.lifecycleOwnerRef.get();
                if (pageOwner != null) {
                    Lifecycle lifecycle = pageOwner.getLifecycle();
                    if (lifecycle != null) {
                        lifecycle.removeObserver(this);
                    }
                }
            }
        }

        public PageLifecycleObserver(@NotNull HXBaseKeyboard baseKeyboard, @NotNull LifecycleOwner lifecycleOwner) {
            super();
            this.baseKeyboardRef = new WeakReference<>(baseKeyboard);
            this.lifecycleOwnerRef = new WeakReference<>(lifecycleOwner);
        }
    }
}
