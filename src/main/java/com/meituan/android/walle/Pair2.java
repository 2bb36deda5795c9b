/*
 * Value pair with null-tolerant equality and hashing, created only through the static of factory
 * because the constructor is private. Two pairs are equal when both are exactly Pair2 and their
 * elements match pairwise, with null matching only null. hashCode combines the same two elements,
 * so it stays consistent with equals.
 */
package com.meituan.android.walle;

final class Pair2<A, B> {
    // 元素
    private final A first;
    private final B second;

    private Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> Pair2<A, B> of(A a, B b) {
        return new Pair2<>(a, b);
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        //要求类型完全相同才比较（继承关系不可以）
        if (Pair2.class != o.getClass()) {
            return false;
        }
        // This cast is unchecked: the element types are not verified, and the element equals calls
        // below decide the result.
        Pair2<A, B> other = (Pair2<A, B>)o;
        if (first == null) {
            if (other.first != null) {
                return false;
            }
        } else if (!first.equals(other.first)) {
            return false;
        }
        if (second == null) {
            if (other.second != null) {
                return false;
            }
        } else if (!second.equals(other.second)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        //返回first和second的hashCode结合结果
        final int prime = 31;
        int result = 1;
        // Example: if first hashes to 2 and second is null, the result is 31*(31*1+2)+0 = 31*33 =
        // 1023.
        result = prime * result + ((first == null) ? 0 : first.hashCode());
        result = prime * result + ((second == null) ? 0 : second.hashCode());
        return result;
    }
}
