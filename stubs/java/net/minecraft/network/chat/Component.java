// Stand-in for Minecraft's chat Component (not served): a styled text with appended parts. As text it shows a styled
// part as <GOLD ITALIC>text</>.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component empty() {
        return new Component("");
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    @Override
    public String toString() {
        String format = ((style.color() == null ? "" : style.color() + " ") + (style.italic() ? "ITALIC" : "")).strip();
        StringBuilder out = new StringBuilder(format.isEmpty() ? text : "<" + format + ">" + text + "</>");
        // Siblings print outside this style; Minecraft's siblings inherit it.
        siblings.forEach(out::append);
        return out.toString();
    }
}
