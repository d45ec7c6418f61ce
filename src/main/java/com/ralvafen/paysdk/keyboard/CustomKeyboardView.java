/*
 * Builds an on-screen keyboard from three XML layouts (full, number and card), hosts it in a
 * non-focusable PopupWindow shown at the bottom of a given view, and forwards key presses to an
 * OnKeyCallBack. The constructor runs init, which creates the KeyboardView and popup that every
 * other method uses. setType and setNumKeyboard choose which layout is shown and, while isRandom
 * is set, shuffle that layout's non-edge keys first. The shared listener splits the work: onKey
 * emits characters for positive codes, and onRelease handles cancel, delete, delete-all, shift and
 * mode change.
 */
package com.ralvafen.paysdk.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralvafen.paysdk.support.MResource;

import java.util.List;

public class CustomKeyboardView {

    public static final int KEYCODE_TYPE_ALL = 0;// 全键盘

    public static final int KEYCODE_TYPE_NUMBER = 1;// 数字键盘

    public static final int KEYCODE_TYPE_CARD = 2;// 卡类型键盘

    /**
     * A key code of this class's own, distinct from the negative Keyboard.KEYCODE_* values handled
     * below; onRelease maps it to callBack.deleteAll().
     */
    public static final int KEYCODE_DELETE_ALL = -7;

    private Context mContext;

    private Keyboard keyboard_all;// 全键盘

    private Keyboard keyboard_number;// 数字键盘

    private Keyboard keyboard_card;// 卡键盘

    /**
     * True while changeKeyboard last showed keyboard_number; changeKeyboard flips it on every
     * call.
     */
    private boolean isNum = false;// 是否数字键盘

    /**
     * Case of the letter keys on keyboard_all; changeKey flips it together with the key labels and
     * codes.
     */
    private boolean isUpper = false;// 是否大写

    /**
     * Defaults to true, so every layout switch reshuffles the keys until setRandom(false) is
     * called.
     */
    private boolean isRandom = true;// 是否随机

    private KeyboardView mKeyboardView;

    private PopupWindow popupWindow;

    /**
     * setNumKeyboard only toggles layouts while this is KEYCODE_TYPE_ALL or KEYCODE_TYPE_NUMBER.
     */
    private int type = KEYCODE_TYPE_ALL;// 键盘的类型

    private OnKeyCallBack callBack;// 键盘的回调

    private MResource mResource;

    public CustomKeyboardView(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mResource = MResource.init(context);
        // Inflated with no parent; the layout must contain a KeyboardView with the id
        // keyboard_view, or the calls below fail.
        View view = LayoutInflater.from(context).inflate(mResource.layout("pay_keyboard_layout"),
                null);
        mKeyboardView = view.findViewById(mResource.id("keyboard_view"));
        // Each layout is loaded from an XML resource that MResource looks up by name.
        keyboard_all = new Keyboard(mContext, mResource.xml("qwerty"));
        keyboard_number = new Keyboard(mContext, mResource.xml("symbols"));
        keyboard_card = new Keyboard(mContext, mResource.xml("symbols_card"));
        // Starts on the full layout, unshuffled.
        mKeyboardView.setKeyboard(keyboard_all);
        mKeyboardView.setEnabled(true);
        // The listener field is non-null here because field initializers run before the
        // constructor body that calls init.
        mKeyboardView.setOnKeyboardActionListener(listener);
        // 防键盘弹出
        mKeyboardView.setPreviewEnabled(false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // 设置动画
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    /**
     * 设置键盘预览
     */
    public void setPreviewEnabled(boolean b) {
        if (null != mKeyboardView) {
            mKeyboardView.setPreviewEnabled(b);
        }
    }

    /**
     * 设置键盘是否随机
     */
    public void setRandom(boolean b) {
        isRandom = b;
    }

    /**
     * 显示键盘
     */
    public void showKeyboard(View view) {
        if (popupWindow != null) {
            // Anchored to the bottom of the window that holds the given view, with no offset.
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 关闭键盘
     */
    public void hideKeyboard() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 键盘是否显示
     */
    public boolean isShowKeyboard() {
        boolean isShow = false;
        if (popupWindow != null) {
            isShow = popupWindow.isShowing();
        }
        return isShow;
    }

    /**
     * Toggles the case of the letter keys on keyboard_all only, shifting each code by 32 to match;
     * for example, label "q" with code 113 becomes "Q" with code 81. This relies on codes[0]
     * matching the label's ASCII value.
     */
    private void changeKey() {
        List<Keyboard.Key> keylist = keyboard_all.getKeys();
        if (isUpper) {
            isUpper = false;
            for (Keyboard.Key key : keylist) {
                if (key.label != null && isWord(key.label.toString())) {
                    key.label = key.label.toString().toLowerCase();
                    key.codes[0] = key.codes[0] + 32;
                }
            }
        } else {
            isUpper = true;
            for (Keyboard.Key key : keylist) {
                if (key.label != null && isWord(key.label.toString())) {
                    key.label = key.label.toString().toUpperCase();
                    key.codes[0] = key.codes[0] - 32;
                }
            }
        }
    }

    /**
     * 随机键位
     */
    private void randomKey(Keyboard keyboard) {
        // Makes len swap attempts, each between two random positions, where len is the key count.
        // Only codes[0], the label and the icon move, and a swap happens only when both keys have
        // edgeFlags 0. Picking the same index twice leaves that key unchanged.
        List<Keyboard.Key> keyList = keyboard.getKeys();

        int len = keyList.size();

        for (int i = 0; i < len; i++) {
            // 随机键盘布局,改变指定按键的值
            int ran = (int)(Math.random() * len);
            int ran2 = (int)(Math.random() * len);
            Key key = keyList.get(ran);
            if (key.edgeFlags == 0) {
                // 边缘按键的键值不更改，为底部菜单的key
                int code = key.codes[0];
                CharSequence label = key.label;
                Drawable icon = key.icon;
                Key key2 = keyList.get(ran2);
                if (key2.edgeFlags == 0) {
                    key.codes[0] = key2.codes[0];
                    key.label = key2.label;
                    key.icon = key2.icon;
                    key2.codes[0] = code;
                    key2.label = label;
                    key2.icon = icon;
                }

            }
        }

    }

    /** 切换数字键盘 */
    public void setNumKeyboard(boolean b) {
        // With the card type, or any other type, this call does nothing.
        if (type == KEYCODE_TYPE_ALL || type == KEYCODE_TYPE_NUMBER) {
            // Stored inverted because changeKeyboard flips it: b true gives isNum false, and
            // changeKeyboard then sets it to true and shows keyboard_number.
            this.isNum = !b;
            changeKeyboard();
        }
    }

    /** 切换键盘和随机 */
    private void changeKeyboard() {
        // The layout is shuffled before setKeyboard, so the view draws the new positions.
        if (isNum) {
            isNum = false;
            if (isRandom) {
                randomKey(keyboard_all);
            }
            mKeyboardView.setKeyboard(keyboard_all);
        } else {
            isNum = true;
            if (isRandom) {
                randomKey(keyboard_number);
            }
            mKeyboardView.setKeyboard(keyboard_number);
        }
    }

    /**
     * 录入回调
     */
    public interface OnKeyCallBack {
        public void deleteAll();

        public void delete();

        public void input(CharSequence input);
    }

    /**
     * 设置录入回调
     */
    public void setCallBack(OnKeyCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * True when the lowercased string occurs in the alphabet string: "Q" becomes "q" and is found,
     * while "1" is not.
     */
    private boolean isWord(String str) {
        String wordStr = "abcdefghijklmnopqrstuvwxyz";
        if (wordStr.indexOf(str.toLowerCase()) > -1) {
            return true;
        }
        return false;
    }

    /**
     * 切换键盘(此类切换,乱序)
     */
    public void setType(int type) {
        // Stored first, so later setNumKeyboard calls see the new type.
        this.type = type;
        switch (type) {
            case KEYCODE_TYPE_ALL:
                if (isRandom) {
                    randomKey(keyboard_all);
                }
                mKeyboardView.setKeyboard(keyboard_all);
                break;
            case KEYCODE_TYPE_NUMBER:
                if (isRandom) {
                    randomKey(keyboard_number);
                }
                mKeyboardView.setKeyboard(keyboard_number);
                break;
            case KEYCODE_TYPE_CARD:
                if (isRandom) {
                    randomKey(keyboard_card);
                }
                mKeyboardView.setKeyboard(keyboard_card);
                break;
            // Any unknown type is treated like KEYCODE_TYPE_ALL.
            default:
                if (isRandom) {
                    randomKey(keyboard_all);
                }
                mKeyboardView.setKeyboard(keyboard_all);
                break;
        }
    }

    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void onRelease(int primaryCode) {
            // Control keys act here, when the key is released; onKey deliberately does nothing for
            // them, so each action runs once.
            switch (primaryCode) {
                case Keyboard.KEYCODE_CANCEL:
                    // 关闭
                    hideKeyboard();
                    break;
                case Keyboard.KEYCODE_DELETE://退格
                    if (callBack != null) {
                        callBack.delete();
                    }
                    break;
                case KEYCODE_DELETE_ALL:
                    if (callBack != null) {
                        callBack.deleteAll();
                    }
                    break;
                case Keyboard.KEYCODE_SHIFT:
                    // 大小写切换
                    changeKey();
                    // Setting the keyboard again makes the view redraw the changed labels; it also
                    // switches to keyboard_all if another layout was showing.
                    mKeyboardView.setKeyboard(keyboard_all);
                    break;
                case Keyboard.KEYCODE_MODE_CHANGE:// 数字键盘切换
                    // Toggles between the full and number layouts, reshuffling when random is on.
                    changeKeyboard();
                    break;
            }
        }

        @Override
        public void onPress(int arg0) {
        }

        /**
         * Send a sequence of characters to the listener.
         */
        @Override
        public void onText(CharSequence arg0) {
        }

        /**
         * Called when a swipe down gesture is detected.
         */
        @Override
        public void swipeDown() {
        }

        /**
         * Called when a swipe left gesture is detected.
         */
        @Override
        public void swipeLeft() {
        }

        /**
         * Called when a swipe right gesture is detected.
         */
        @Override
        public void swipeRight() {
        }

        /**
         * Called when a swipe up gesture is detected.
         */
        @Override
        public void swipeUp() {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            switch (primaryCode) {
                case Keyboard.KEYCODE_ALT:
                    break;
                case Keyboard.KEYCODE_CANCEL:
                    break;
                case Keyboard.KEYCODE_DELETE:// 退格
                    break;
                case Keyboard.KEYCODE_MODE_CHANGE:// 数字键盘切换
                    break;
                case Keyboard.KEYCODE_DONE:
                    break;
                case Keyboard.KEYCODE_SHIFT:
                    break;
                default:
                    // Positive codes are treated as characters: 65 is sent as "A". Unlisted codes
                    // of zero or below produce nothing.
                    if (primaryCode > 0) {
                        if (callBack != null) {
                            callBack.input(Character.toString((char)primaryCode));
                        }
                    }
                    break;
            }
        }

    };

}
