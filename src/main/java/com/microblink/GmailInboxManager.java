/*
 * Singleton that signs a user into Google with the read-only Gmail scope, reads recent messages
 * from known merchants and turns them into scan results, reporting each outcome through a
 * GmailInboxCallback. Building the instance starts an asynchronous merchant refresh (stored list,
 * then remote fetch, then store), and each successful step replaces the shared merchant list that
 * readInbox later queries. Callers must initialize with getInstance(Context), call signIn, forward
 * their activity's onActivityResult here so sign-in and consent results arrive, and only then call
 * readInbox. The signed-in account is the state that ties these calls together: sign-in sets it,
 * signOut and failures clear it, and readInbox refuses to run without it.
 */
package com.microblink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.gmail.Gmail;
import com.microblink.internal.ExecutorSupplier;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.mailboxes.InboxMerchantStoreCallable;
import com.microblink.internal.mailboxes.InboxMerchantsRemoteCallable;
import com.microblink.internal.mailboxes.gmail.GmailInboxMessage;
import com.microblink.internal.mailboxes.gmail.GmailInboxMessages;
import com.microblink.internal.mailboxes.gmail.GmailInboxRepository;
import com.microblink.internal.services.mailboxes.InboxMerchant;
import com.microblink.internal.services.mailboxes.InboxService;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * <p>
 *     Singleton that manages getting emails from a Gmail inbox
 * </p>
 */
@SuppressWarnings( "WeakerAccess" )
public final class GmailInboxManager
{
	private static final String TAG = "GmailInboxManager";

	/**
	 * Request codes for startActivityForResult; onActivityResult uses them to tell a sign-in
	 * result from an auth-recovery result, so the host activity must pass its request codes
	 * through unchanged.
	 */
	private static final int SIGN_IN_REQUEST_CODE = 9006;
	private static final int RECOVERABLE_REQUEST_CODE = 9007;

	/**
	 * The same scope string serves both the sign-in Scope below and the GoogleAccountCredential in
	 * readInbox, so the permission asked for and the one used always match.
	 */
	private static String READ_ONLY
			= "https://www.googleapis.com/auth/gmail.readonly";

	private static final Scope READ_ONLY_SCOPE
			= new Scope(READ_ONLY);

	/**
	 * Volatile so the double-checked locking in getInstance(Context) never exposes a half-built
	 * instance.
	 */
	private static volatile GmailInboxManager instance;
	private final GmailInboxRepository repository;

	@Nullable
	private GoogleSignInAccount signedInAccount;
	@Nullable
	private GoogleSignInClient signInClient;

	/**
	 * May be null; every notification checks it first, so events that happen before a callback is
	 * set are dropped.
	 */
	private GmailInboxCallback callback;

	// by default look for merchants
	// for the past 2 weeks
	private int dayCutoff = 14;
	/**
	 * Passed to requestServerAuthCode during interactive sign-in, so it has to be set before
	 * signIn is called.
	 */
	private String clientId;

	// by default all of our merchants
	private List<InboxMerchant> merchants
			= Collections.synchronizedList(InboxService.INBOX_MERCHANTS);

	/**
	 * Exceptions while building the merchant chain are only logged, so construction always yields
	 * a usable instance that falls back on the default merchant list.
	 */
	private GmailInboxManager( @NonNull Context context )
	{
		GmailInboxRepository.checkSymbols();
		repository = new GmailInboxRepository( context );

		try
		{
			// The chain outlives this call, so it is given the application context and not the
			// caller's context, which could be an activity.
			Context appContext = context.getApplicationContext();
			ThreadPoolExecutor executor = ExecutorSupplier.getInstance()
					.network();

			// continueWith runs each callable once the previous task completes, on the network
			// executor; the first listener applies the stored merchants and the second applies the
			// fetched and stored ones, while only the final task has a failure listener.
			repository.merchants()
					.addOnSuccessListener( new MerchantsOnSuccessListener() )
					.continueWith( executor, new InboxMerchantsRemoteCallable() )
					.continueWith( executor, new InboxMerchantStoreCallable( appContext ) )
					.addOnSuccessListener( new MerchantsOnSuccessListener() )
					.addOnFailureListener( new OnFailureListener()
					{
						@Override
						public void onFailure( @NonNull Exception e )
						{
							Logger.e( TAG, e.toString() );
						}
					} );
		}
		catch (Exception e)
		{
			Logger.e( TAG, e.toString() );
		}
	}

	@NonNull
	public static GmailInboxManager getInstance()
	{
		// Throws when no instance exists yet; getInstance(Context) has to be called first.
		if (null == instance)
			throw new IllegalArgumentException(
					"You must call getInstance( @NonNull Context context ) to initialize" );

		return instance;
	}

	@NonNull
	public static GmailInboxManager getInstance( @NonNull Context context )
	{
		// Double-checked locking: only the first caller's context builds the instance, and
		// contexts passed later are ignored.
		if (null == instance)
		{
			synchronized (GmailInboxManager.class)
			{
				if (null == instance)
				{
					instance = new GmailInboxManager( context );
				}
			}
		}

		return instance;
	}

	private boolean signedIn(  )
	{
		// An account with no Android Account attached counts as signed out, because readInbox
		// needs that Account for its credential.
		return null != signedInAccount && null != signedInAccount.getAccount();
	}

	public final void callback ( @NonNull GmailInboxCallback callback )
	{
		this.callback = callback;
	}

	public final String clientId(  )
	{
		return clientId;
	}

	public final void clientId( @NonNull String clientId )
	{
		this.clientId = clientId;
	}

	/**
	 * @param dayCutoff Days in the past to look for items.
	 *
	 */
	@SuppressWarnings( "SameParameterValue" )
	public final void dayCutoff( int dayCutoff )
	{
		// Zero and negative values are rejected; the value is later turned into a query limit by
		// repository.limit in readInbox.
		if (dayCutoff <= 0)
		{
			throw new IllegalArgumentException(
					"Days should be greater than 0" );
		}

		this.dayCutoff = dayCutoff;
	}

	/**
	 * @return Returns the email address of
	 * signed-in account (if any).
	 */
	@Nullable
	public final String email( )
	{
		return null != signedInAccount
				? signedInAccount.getEmail()
				: null;
	}

	/**
	 * Request codes other than the two above are ignored, so the host can forward every result
	 * here.
	 */
	public final void onActivityResult( int requestCode, int resultCode,
										@Nullable Intent data )
	{
		GoogleSignInAccount signIn;

		if (SIGN_IN_REQUEST_CODE == requestCode)
		{
			try
			{
				// getResult throws ApiException when sign-in failed or was cancelled; the catch
				// below then signs out and reports the error.
				signIn = GoogleSignIn.getSignedInAccountFromIntent( data )
						.getResult( ApiException.class );

				if (null == signIn)
				{
					// signOut also clears the stored last-checked time and fires onSignedOut, so
					// the callback gets both onSignedOut and onException.
					signOut();

					Logger.e( TAG, "Google Sign In Account is null! " +
							"(Sign In Request Code)" );

					if (null != callback)
					{
						callback.onException(
								new GmailInboxException(
									"Google Sign In Account is null! " +
											"(Sign In Request Code)" )
						);
					}

					return;
				}

				signedInAccount = signIn;

				if (null != callback)
				{
					// The callback fires before repository.applyToken runs.
					callback.onSignedIn();
				}

				repository.applyToken();
			}
			catch (Exception e)
			{
				Logger.e( TAG, e .toString() );
				signOut();

				if (null != callback )
				{
					callback.onException(
							new GmailInboxException( e ) );
				}
			}
		}
		else if ( RECOVERABLE_REQUEST_CODE == requestCode )
		{
			// A declined consent screen reports the error and then signs out; on success only
			// onSignedIn fires and the read is not restarted here, so the caller has to call
			// readInbox again.
			if (Activity.RESULT_OK != resultCode)
			{
				if ( null != callback )
				{
					callback.onException(
							new GmailInboxException( "Account unable to be recovered!" ) );
				}

				signOut();

				return;
			}

			if ( null != callback )
			{
				callback.onSignedIn();
			}
		}
	}

	public final void readInbox( @NonNull final Activity activity)
	{
		// Reads with default options whose retailer is Retailer.UNKNOWN.
		readInbox( activity, ScanOptions.newBuilder()
				.retailer( Retailer.UNKNOWN )
				.build() );
	}

	public final void readInbox( @NonNull final Activity activity,
								 @NonNull final ScanOptions options  )
	{
		// Without a signed-in account only onException fires and no request is made.
		if (!signedIn())
		{
			if ( null != callback )
			{
				callback.onException(
						new GmailInboxException( "Please sign in before accessing receipts!" )
				);
			}

			return;
		}

		try
		{
			// The activity is held weakly so the async listeners don't keep it alive; it is needed
			// only to launch a consent screen.
			final WeakReference<Activity> activityRef
					= new WeakReference<>( activity );

			GoogleAccountCredential credential =
					GoogleAccountCredential.usingOAuth2( activity, Collections.singleton( READ_ONLY ) );

			// The signedIn() guard above ensures both signedInAccount and its Account are non-null
			// here.
			credential.setSelectedAccount( signedInAccount.getAccount() );

			Gmail service;

			service = new Gmail.Builder(
					AndroidHttp.newCompatibleTransport(),
					GsonFactory.getDefaultInstance(),
					credential )
					.setApplicationName("Google-TasksAndroidSample/1.0")
					.build();

			// Queries messages from the current merchant list, within a limit derived from
			// dayCutoff.
			repository.messages( service, merchants, repository.limit( dayCutoff ))
					.addOnSuccessListener( new OnSuccessListener<GmailInboxMessages>()
					{
						@Override
						public void onSuccess( @Nullable final GmailInboxMessages inboxMessages )
						{
							try
							{
								// A null result means nothing to read: the check time is recorded
								// and the callback completes with an empty list.
								if (null == inboxMessages)
								{
									repository.lastCheckedTime( System.currentTimeMillis() );

									if ( null != callback )
									{
										callback.onComplete(
												Utility.<ScanResults>newArrayList());
									}

									return;
								}

								UserRecoverableAuthIOException recoverable
										= inboxMessages.recoverable();

								// When Gmail needs fresh user consent, its intent is launched with
								// RECOVERABLE_REQUEST_CODE and no completion fires here; the
								// outcome arrives through onActivityResult.
								if (null != recoverable)
								{
									Activity activity = activityRef.get();

									// the activity may already have been garbage collected
									if ( null == activity )
									{
										if ( null != callback )
										{
											callback.onException(
													new GmailInboxException(
															"Activity has been destroyed " +
																	"and can't recover sign in attempt!" ) );
										}

										return;
									}

									activity.startActivityForResult(
											recoverable.getIntent(), RECOVERABLE_REQUEST_CODE );

									return;
								}

								final List<GmailInboxMessage> messages = inboxMessages.sortedMessages();

								// An empty message list is treated like a null result: the check
								// time is recorded and the callback gets an empty list.
								if (Utility.isNullOrEmpty( messages ))
								{
									repository.lastCheckedTime( System.currentTimeMillis() );

									// no messages
									if ( null != callback )
									{
										callback.onComplete( Utility.<ScanResults>newArrayList() );
									}

									return;
								}

								Utility.isNullOrEmpty(
										inboxMessages.messagesInPastDay() );

								// Converts the sorted messages into scan results for the signed-in
								// account with the given options.
								final Task<List<ScanResults>> task = repository.readInbox(
											signedInAccount,
											options,
											messages
									);

								task.addOnSuccessListener( new OnSuccessListener<List<ScanResults>>()
								{
									@Override
									public void onSuccess( List<ScanResults> scanResults )
									{
										// The last-checked time is updated only when the read
										// succeeds or finds nothing.
										repository.lastCheckedTime( System.currentTimeMillis() );

										if ( null != callback )
										{
											callback.onComplete( scanResults );
										}
									}
								})
										.addOnFailureListener( new OnFailureListener()
										{
											@Override
											public void onFailure( @NonNull Exception e )
											{
												// A failed conversion completes with an empty list
												// instead of onException and leaves the last-checked
												// time unchanged.
												Logger.e( TAG, e.toString() );

												if ( null != callback )
												{
													callback.onComplete(
															Utility.<ScanResults>newArrayList() );
												}
											}
										} );
							}
							catch (Exception e)
							{
								Logger.e( TAG, e.toString() );

								if ( null != callback )
								{
									callback.onException(
											new GmailInboxException( e ) );
								}
							}
						}
					} )
					.addOnFailureListener( new OnFailureListener()
					{
						@Override
						public void onFailure( @NonNull Exception e )
						{
							// A failed message query, unlike a failed conversion, is reported
							// through onException.
							Logger.e( TAG, e.toString() );

							if ( null != callback )
							{
								callback.onException(
										new GmailInboxException( e ) );
							}
						}
					});
		}
		catch(Exception e)
		{
			Logger.e( TAG, e.toString() );

			if ( null != callback )
			{
				callback.onException(
						new GmailInboxException( e ) );
			}
		}
	}

	public final void signIn( @NonNull Activity activity )
	{
		// Always shows the interactive sign-in, never reusing a previous account.
		signIn( activity, false );
	}


	/**
	 * <p>
	 *     Performs sign in routines.
	 * </p>
	 * <p>
	 *     Results are obtained through the callback specified
	 *     by {@link GmailInboxManager#callback(GmailInboxCallback)}.
	 * </p>
	 *
	 * @param activity Needed to launch the sign in.
	 */
	public final void signIn( @NonNull Activity activity,
				  			  boolean silent )
	{

		Intent intent;

		try
		{
			if (silent)
			{
				// The silent path reuses the last account only if it already granted the read-only
				// scope and carries an Account; it shows no UI and creates no signInClient.
				GoogleSignInAccount lastSignedInAccount = GoogleSignIn
						.getLastSignedInAccount( activity );

				if (GoogleSignIn.hasPermissions( lastSignedInAccount, READ_ONLY_SCOPE ) &&
								null != lastSignedInAccount.getAccount())
				{
					signedInAccount = lastSignedInAccount;

					if ( null != callback )
					{
						callback.onSignedIn();
					}

					return;
				}
			}

			// The old account is cleared first, so readInbox is refused until the new sign-in
			// result reaches onActivityResult.
			signedInAccount = null;

			signInClient = GoogleSignIn.getClient( activity,
					new GoogleSignInOptions.Builder( GoogleSignInOptions.DEFAULT_SIGN_IN )
							.requestScopes( READ_ONLY_SCOPE )
							.requestEmail()
							.requestServerAuthCode( clientId )
							.build()
			);

			intent = signInClient.getSignInIntent();

			activity.startActivityForResult( intent, SIGN_IN_REQUEST_CODE );
		}
		catch (Exception e)
		{
			Logger.e( TAG, e.toString() );

			// Clearing the client here makes a later signOut take the warning path below.
			signInClient = null;

			if ( null != callback )
			{
				callback.onException(
						new GmailInboxException( e ) );
			}
		}
	}

	public final void signOut(  )
	{
		// The stored last-checked time is removed asynchronously; its result is only logged and
		// does not hold up the rest of the sign-out.
		repository.removeLastCheckedTime()
				.addOnSuccessListener( new OnSuccessListener<Boolean>()
				{
					@Override
					public void onSuccess( @Nullable Boolean aBoolean )
					{
						Logger.d( TAG, "Last Time Checked Removed: " + aBoolean );
					}
				});

		// The client is created only by an interactive signIn. Without it, the account is
		// cleared, a warning is logged, and onSignedOut still fires.
		if (signedIn() && null != signInClient)
		{
			try
			{
				signInClient.signOut()
						.addOnSuccessListener( new OnSuccessListener<Void>()
						{
							@Override
							public void onSuccess( Void aVoid )
							{
								// The account is cleared and onSignedOut fires whether Google's
								// sign-out succeeds or fails; signInClient is kept.
								signedInAccount = null;

								if ( null != callback )
								{
									callback.onSignedOut();
								}
							}
						} )
						.addOnFailureListener( new OnFailureListener()
						{
							@Override
							public void onFailure( @NonNull Exception e )
							{
								signedInAccount = null;

								Logger.e( TAG, e .toString() );

								if ( null != callback )
								{
									callback.onSignedOut();
								}
							}
						});
			}
			catch (Exception e)
			{
				Logger.e( TAG, e.toString() );

				// Only a synchronous throw from signOut() clears the client and reports
				// onException instead of onSignedOut.
				signedInAccount = null;
				signInClient = null;

				if ( null != callback )
				{
					callback.onException(
							new GmailInboxException( e ) );
				}
			}

			return;
		}

		signedInAccount = null;

		Logger.w( TAG, "Please sign in before calling sign out!" );

		if ( null != callback )
		{
			callback.onSignedOut();
		}
	}

	/**
	 * Updates the inbox scanner with the
	 * most recent merchants.
	 */
	final class MerchantsOnSuccessListener implements OnSuccessListener<List<InboxMerchant>>
	{
		MerchantsOnSuccessListener()
		{

		}

		@Override
		public final void onSuccess( @Nullable List<InboxMerchant> merchants )
		{
			try
			{
				// A null or empty result leaves the previous merchants in place; otherwise the
				// contents are replaced in place, and because the field wraps
				// InboxService.INBOX_MERCHANTS without copying it, the change writes through to
				// that list.
				if (!Utility.isNullOrEmpty( merchants ))
				{
					GmailInboxManager.this.merchants.clear();
					GmailInboxManager.this.merchants.addAll( merchants );
				}
			}
			catch (Exception e)
			{
				Logger.e( TAG, e.toString() );
			}
		}
	}// MerchantsOnSuccessListener

}
