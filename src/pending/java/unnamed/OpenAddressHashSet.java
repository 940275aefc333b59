package unnamed;

/**
 * Linear-probing hash set; null marks an empty slot, so null values cannot be stored.
 */
public final class OpenAddressHashSet<T> {
    private static final int HASH_MULTIPLIER = 0x9E3779B9;

    public T[] table;

    /** The bitmask used to index the array. It is always table.length - 1. */
    public int mask;

    /**
     * When size reaches threshold, the set resizes to the next larger power of two. It is always table.length *
     * loadFactor.
     */
    public int threshold;

    public int size;

    public final float loadFactor;

    public OpenAddressHashSet() {
        this(16, 0.75F);
    }

    public OpenAddressHashSet(int capacity) {
        this(capacity, 0.75F);
    }

    public OpenAddressHashSet(int capacity, float loadFactor) {
        this.loadFactor = loadFactor;
        // The table size is a power of two, so masking with size - 1 wraps indexes. For example,
        // 16 slots at 0.75 gives a threshold of 12.
        int tableSize = CapacityUtil.tableSizeFor(capacity);
        mask = tableSize - 1;
        threshold = (int) (tableSize * loadFactor);
        table = (T[]) new Object[tableSize];
    }

    public static int hash(int x) {
        // Multiplying scrambles the bits and the xor folds the high half into the low bits, which
        // the mask keeps.
        int h = x * HASH_MULTIPLIER;
        return h ^ (h >>> 16);
    }

    /**
     * Returns true if the value was added to this, or false if it was already in the set.
     */
    public boolean add(T value) {
        final T[] table = this.table;
        final int mask = this.mask;
        int index = hash(value.hashCode()) & mask;
        T existing = table[index];
        if (existing == null) {
            // The home slot is free
        } else {
            if (existing.equals(value)) {
                return false;
            }
            while (true) {
                // Probe the following slot, wrapping to 0 after the last one, until an empty slot
                // or an equal element is found.
                index = (index + 1) & mask;
                existing = table[index];
                if (existing == null) {
                    break;
                }
                if (existing.equals(value)) {
                    return false;
                }
            }
        }
        table[index] = value;
        // Growing once size reaches the threshold keeps free slots available, so probe loops
        // always end at a null.
        if (++size >= threshold) {
            resize();
        }
        return true;
    }

    public Object[] toArray() {
        // The backing table is returned directly, including its null slots.
        return table;
    }

    public void resize() {
        T[] oldTable = this.table;
        int oldCapacity = oldTable.length;
        int newCapacity = oldCapacity << 1;
        int newMask = newCapacity - 1;
        Object[] newTable = new Object[newCapacity];

        // Exactly size elements are moved. The scan walks down from the end of the old table,
        // skipping empty slots.
        for (int i = size - 1; i >= 0; i--) {
            while (oldTable[--oldCapacity] == null) {
                // 查找下一个非空元素
            }

            int index = hash(oldTable[oldCapacity].hashCode()) & newMask;
            if (newTable[index] != null) {
                do {
                    index = (index + 1) & newMask;
                } while (newTable[index] != null);
            }
            newTable[index] = oldTable[oldCapacity];
        }
        mask = newMask;
        threshold = (int) (newCapacity * loadFactor);
        this.table = (T[]) newTable;
    }

    public boolean remove(T value) {
        final T[] table = this.table;
        final int mask = this.mask;
        int index = hash(value.hashCode()) & mask;
        T existing = table[index];
        if (existing == null) {
            return false;
        }
        if (existing.equals(value)) {
            return shiftBackDelete(index, table, mask);
        }
        while (true) {
            index = (index + 1) & mask;
            existing = table[index];
            if (existing == null) {
                return false;
            }
            if (existing.equals(value)) {
                return shiftBackDelete(index, table, mask);
            }
        }
    }

    /**
     * Deletes without tombstones: later elements in the same run move back into the gap, so
     * lookups never stop early at a hole.
     */
    public boolean shiftBackDelete(int startIndex, T[] table, int mask) {
        size--;
        int o = startIndex + 1;
        while (true) {
            o &= mask;
            final T t = table[o];
            if (t == null) { // Nothing left to move back, so clear the freed slot.
                table[startIndex] = null;
                return true;
            }
            int n = hash(t.hashCode()) & mask;
            // The key hashes outside its location between startIndex and o.
            if (startIndex <= o ? startIndex >= n || n > o : startIndex >= n && n > o) {
                table[startIndex] = t;
                startIndex = o; // Move the next object back. Continue checking for missing keys.
            }
            o++;
        }
    }

    public int size() {
        return this.size;
    }
}
