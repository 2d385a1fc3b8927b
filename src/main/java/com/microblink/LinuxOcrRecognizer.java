/*
 * Performs OCR on a RecognizerDataItem by sending it through a LinuxRepository backed by
 * LinuxServiceImpl and converting the LinuxResponse with a new LinuxResultsTransformer.
 */
package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.internal.services.linux.LinuxRepository;
import com.microblink.internal.services.linux.LinuxResponse;
import com.microblink.internal.services.linux.LinuxResultsTransformer;
import com.microblink.internal.services.linux.LinuxServiceImpl;

/**
 * Recognizer that performs OCR through the Linux service
 */
final class LinuxOcrRecognizer
		implements OcrRecognizer
{
	private LinuxRepository repository;

	LinuxOcrRecognizer( @NonNull Context context )
	{
		repository = new LinuxRepository( new LinuxServiceImpl(
				context ) );
	}

	@Nullable
	@Override
	@WorkerThread
	public final OcrResult perform( @NonNull final RecognizerDataItem dataItem )
	{
		// A blocking call, which is why perform is marked for a worker thread; the response goes
		// to the transformer unchecked, and the result may be null.
		final LinuxResponse response = repository.recognize( dataItem );

		// transform response to an OCR result
		// based on the response
		return new LinuxResultsTransformer()
				.transform( response );
	}
}
