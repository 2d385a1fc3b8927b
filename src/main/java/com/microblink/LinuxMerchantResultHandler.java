/*
 * Wraps a MerchantResult and hands it out only when it has both a non-empty name and a non-empty
 * merchant source; otherwise merchantResult() yields null.
 */
package com.microblink;

import androidx.annotation.Nullable;

import com.microblink.internal.Utility;
import com.microblink.internal.merchant.MerchantHandler;
import com.microblink.internal.merchant.MerchantResult;

final class LinuxMerchantResultHandler
		implements MerchantHandler
{
	private MerchantResult merchantResult;

	LinuxMerchantResultHandler( MerchantResult result )
	{
		merchantResult = result;
	}

	@Nullable
	@Override
	public final MerchantResult merchantResult()
	{
		return null != merchantResult
				&& !Utility.isNullOrEmpty( merchantResult.name )
				&& !Utility.isNullOrEmpty( merchantResult.merchantSource() )
				? merchantResult
				: null;
	}
}
