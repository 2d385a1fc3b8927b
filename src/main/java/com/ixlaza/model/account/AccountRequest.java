/*
 * Empty Serializable class with no fields or methods; only its type matters.
 */
package com.ixlaza.model.account;

import java.io.Serializable;

public class AccountRequest implements Serializable{

}
