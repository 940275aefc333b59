/*
 * Turns pipe-delimited text into two parallel arrays from alternating entries; splitHashPairs
 * first narrows the text using '#' markers.
 */
package unnamed

fun splitPairs(string: String): Pair<Array<String>, Array<String>> {
    val splits = string.split(Regex("\\|")).toTypedArray()

    return pairAlternating(splits);
}

fun splitHashPairs(string: String): Pair<Array<String>, Array<String>> {
    val splits = string.split("#").toTypedArray()

    // With no '#' the whole string is used; otherwise only the part between the first and second
    // '#', so "a#k|v#z" yields "k|v".
    val pairsText = if (splits.size == 1) splits[0] else splits[1];

    val pairSplits = pairsText.split(Regex("\\|")).toTypedArray()

    return pairAlternating(pairSplits);
}

// Splits alternating entries into two arrays: even positions and the odd positions following them
private fun pairAlternating(list: Array<String>): Pair<Array<String>, Array<String>> {
    // Size halves rounding down, so an odd trailing entry is dropped: five entries give two pairs.
    val firsts = Array(list.size / 2) { "" };
    val seconds = Array(list.size / 2) { "" };
    for (i in 0 until list.size / 2) {
        firsts[i] = list[2 * i];
        seconds[i] = list[2 * i + 1];
    }

    return Pair(firsts, seconds);
}
