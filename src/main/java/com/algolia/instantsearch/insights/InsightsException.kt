/*
 * Defines the two internal errors Insights raises when it is used before registration or without a
 * user token.
 */
package com.algolia.instantsearch.insights

internal sealed class InsightsException(override val message: String) : Exception(message) {
    internal class IndexNotRegistered : InsightsException("You need to call Insights.register before Insights.shared")
    internal class NoUserToken : InsightsException("You need to set Insights.userToken first.")
}
