package common;

/**
 * Fills each "%s" of a template with the next argument, in order; arguments left over are
 * appended in square brackets, so no argument is lost from a message.
 */
public final class PriceFormatter {
    private PriceFormatter() {
    }

    public static String format(String template, Object[] args) {
        StringBuilder out = new StringBuilder();
        int from = 0, i = 0;
        for (; i < args.length; i++) {
            int at = template.indexOf("%s", from);
            if (at < 0) {
                break;
            }
            out.append(template, from, at).append(args[i]);
            from = at + 2;
        }
        out.append(template.substring(from));
        if (i < args.length) {
            out.append(" [").append(args[i++]);
            while (i < args.length) {
                out.append(", ").append(args[i++]);
            }
            out.append(']');
        }
        return out.toString();
    }
}
