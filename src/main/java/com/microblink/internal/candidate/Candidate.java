package com.microblink.internal.candidate;

/**
 * A merchant name read from a receipt: how often it was seen, its confidence (0-100) and the
 * line it was first read on (Integer.MAX_VALUE when unknown).
 */
public final class Candidate {

    private final String name;

    private final int count;

    private final float confidence;

    private final int line;

    public Candidate(String name, int count, float confidence, int line) {
        this.name = name;
        this.count = count;
        this.confidence = confidence;
        this.line = line;
    }

    public String name() {
        return name;
    }

    public int count() {
        return count;
    }

    public float confidence() {
        return confidence;
    }

    public int line() {
        return line;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Candidate that = (Candidate) o;
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Candidate{" + "name='" + name + '\'' + ", count=" + count + ", confidence=" + confidence + ", line=" + line + '}';
    }
}
