package com.braze.models

import kotlinx.serialization.Serializable

/**
 * Records the dismissal of a banner.
 */
@Serializable
data class BannerPendingDismissal(
  val bannerId: String,
  val stableKey: String? = null,
  val dismissalTimeMs: Long,
)
