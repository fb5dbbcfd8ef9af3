// Stand-in for the text translator library: converts Simplified to Traditional Chinese by handing
// on to the served opencc4j converter.
package text.translator.core;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;

public class TextTranslator {
    private static final TextTranslator INSTANCE = new TextTranslator();

    public static TextTranslator getInstance() {
        return INSTANCE;
    }

    public String translate(String text) throws IOException {
        return ZhConverterUtil.toTraditional(text);
    }
}
