/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers:
 * an enum constant with a numeric index, and the index lookups the enums use.
 */
package com.my.mycommon.enums;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface IndexedEnum {

	int getIndex();

	public static final class IndexedEnumUtil {
		private IndexedEnumUtil() {
		}

		/** A sparse list: position i holds the constant whose index is i, null in the gaps. */
		public static <E extends IndexedEnum> List<E> toIndexes(E[] values) {
			int max = -1;
			for (E e : values) {
				if (e.getIndex() < 0) {
					throw new IllegalArgumentException("negative index: " + e);
				}
				max = Math.max(max, e.getIndex());
			}
			List<E> list = new ArrayList<>(Collections.nCopies(max + 1, (E) null));
			for (E e : values) {
				if (list.get(e.getIndex()) != null) {
					throw new IllegalArgumentException("duplicate index " + e.getIndex() + ": " + e);
				}
				list.set(e.getIndex(), e);
			}
			return Collections.unmodifiableList(list);
		}

		public static <E extends IndexedEnum> E valueOf(List<E> values, int index) {
			if (index < 0 || index >= values.size()) {
				return null;
			}
			return values.get(index);
		}
	}
}
