/*
 * Creates Android Privacy Sandbox request builders for attribution deletion, web source and
 * trigger registration, protected signal updates and topics, plus a WebView tracing config
 * builder, and casts untyped objects to topics types. Each helper forwards its arguments straight
 * to one platform constructor, cast or getter and keeps no state. Callers must run on an API level
 * that provides these classes.
 */
package bo.app

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.WebSourceParams
import android.adservices.measurement.WebSourceRegistrationRequest
import android.adservices.measurement.WebTriggerParams
import android.adservices.measurement.WebTriggerRegistrationRequest
import android.adservices.signals.UpdateSignalsRequest
import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.Topic
import android.adservices.topics.TopicsManager
import android.net.Uri
import android.webkit.TracingConfig

internal fun newDeletionRequestBuilder(): DeletionRequest.Builder {
  return DeletionRequest.Builder()
}

internal fun newWebSourceParamsBuilder(uri: Uri): WebSourceParams.Builder {
  return WebSourceParams.Builder(uri)
}

/**
 * The parameter list and the top origin URI go to the platform builder unchanged and in this
 * order.
 */
internal fun newWebSourceRegistrationRequestBuilder(
  webSourceParams: MutableList<WebSourceParams>,
  topOriginUri: Uri,
): WebSourceRegistrationRequest.Builder {
  return WebSourceRegistrationRequest.Builder(webSourceParams, topOriginUri)
}

internal fun newWebTriggerParamsBuilder(uri: Uri): WebTriggerParams.Builder {
  return WebTriggerParams.Builder(uri)
}

internal fun newWebTriggerRegistrationRequestBuilder(
  webTriggerParams: MutableList<WebTriggerParams>,
  destination: Uri,
): WebTriggerRegistrationRequest.Builder {
  return WebTriggerRegistrationRequest.Builder(webTriggerParams, destination)
}

internal fun newUpdateSignalsRequestBuilder(updateUri: Uri): UpdateSignalsRequest.Builder {
  return UpdateSignalsRequest.Builder(updateUri)
}

internal fun newGetTopicsRequestBuilder(): GetTopicsRequest.Builder {
  return GetTopicsRequest.Builder()
}

/**
 * Unchecked cast: any other runtime type throws ClassCastException, and null cannot be passed
 * because obj is non-null.
 */
internal fun castToGetTopicsResponse(obj: Any): GetTopicsResponse {
  return obj as GetTopicsResponse
}

internal fun castToTopic(obj: Any): Topic {
  return obj as Topic
}

internal fun castToTopicsManager(obj: Any): TopicsManager {
  return obj as TopicsManager
}

/**
 * This builds settings for WebView tracing, which are applied through TracingController.
 */
internal fun newTracingConfigBuilder(): TracingConfig.Builder {
  return TracingConfig.Builder()
}

// Empty API-model outline stubs; they do nothing.
internal fun noOp() {}

/**
 * The returned Class can be passed to Context.getSystemService to look up the topics service.
 */
internal fun getTopicsManagerClass() = TopicsManager::class.java

/**
 * Reads the response's encrypted topics, which are separate from the plain list that getTopics
 * returns.
 */
internal fun extractEncryptedTopics(getTopicsResponse: GetTopicsResponse) =
  getTopicsResponse.getEncryptedTopics()

internal fun noOp2() {}

internal fun noOp3() {}

internal fun noOp4() {}

internal fun noOp5() {}
