/*
 * Immutable record of paging counters, compared and hashed by all four values; the constructor
 * stores them without checking ranges or consistency between them.
 */
package com.norvirio.driver.carrier.domain.model;

public final class PaginationData {

    public final int total;
    public final int perPage;
    public final int currentPage;
    public final int totalPages;

    public PaginationData(int total, int perPage, int currentPage, int totalPages) {
        this.total = total;
        this.perPage = perPage;
        this.currentPage = currentPage;
        this.totalPages = totalPages;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaginationData)) {
            return false;
        }
        PaginationData other = (PaginationData) obj;
        return total == other.total && perPage == other.perPage && currentPage == other.currentPage
                && totalPages == other.totalPages;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 chain in field order, and int overflow wraps silently; for
        // example (1, 0, 0, 0) hashes to 29791 and (0, 0, 0, 1) hashes to 1.
        return ((total * 31 + perPage) * 31 + currentPage) * 31 + totalPages;
    }

    @Override
    public String toString() {
        return "PaginationData(total=" + total + ", perPage=" + perPage + ", currentPage=" + currentPage + ", totalPages=" + totalPages + ")";
    }
}
