package unnamed;

import java.util.ArrayList;

/** A list of texts (the codes, names or values of a LabelList). */
public class StringList extends ArrayList<String> {
}
