/*
 * Returns an EditText's current text with leading and trailing whitespace removed.
 */
package app.listener;

import android.widget.EditText;

/**
 * 编辑框文本工具
 */
public abstract class EditTextUtil {
    // 获取编辑框文本
    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString()
                .trim();
    }
}
