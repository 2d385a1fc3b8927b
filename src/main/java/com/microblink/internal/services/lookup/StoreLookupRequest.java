package com.microblink.internal.services.lookup;

import com.microblink.internal.Location;
import com.microblink.internal.phone.PhoneNumber;

import java.util.ArrayList;

/**
 * Object that contains data necessary to look up stores.
 */
public class StoreLookupRequest {

    /**
     * Mutable holder whose setters return this for chaining; each getter and setter share a name.
     * StoreLookUpServiceImpl reads only phoneNumber, storeNumber and bannerId.
     */
    private String apiKey;
    private PhoneNumber phoneNumber;
    private String storeNumber;
    /**
     * Stays 0 until set.
     */
    private int radius;
    private String address;
    /**
     * Sent with every lookup, so an unset request uses 0.
     */
    private int bannerId = 0;
    private Location location;
    private String rank;
    private String type;
    private String name;
    private ArrayList<String> rawResults;

    /**
     * Default constructor.
     */
    public StoreLookupRequest() {
    }

    /**
     * Copy constructor.
     */
    public StoreLookupRequest(StoreLookupRequest request) {
        // Shallow copy: phoneNumber, location and the rawResults list are shared with the source,
        // so changing the list through either request affects both.
        this.apiKey = request.apiKey;
        this.phoneNumber = request.phoneNumber;
        this.storeNumber = request.storeNumber;
        this.address = request.address;
        this.radius = request.radius;
        this.bannerId = request.bannerId;
        this.location = request.location;
        this.rank = request.rank;
        this.type = request.type;
        this.name = request.name;
        this.rawResults = request.rawResults;
    }

    /**
     * Address where store is located.
     */
    public StoreLookupRequest address(String address) {
        this.address = address;
        return this;
    }

    public String address() {
        return address;
    }

    /**
     * An apiKey of request owner.
     */
    public StoreLookupRequest apiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public String apiKey() {
        return apiKey;
    }

    /**
     * The banner id of currently receipt owner.
     */
    public int bannerId() {
        return bannerId;
    }

    public StoreLookupRequest bannerId(int bannerId) {
        this.bannerId = bannerId;
        return this;
    }

    /**
     * The location of scan.
     */
    public Location location() {
        return location;
    }

    public StoreLookupRequest location(Location location) {
        this.location = location;
        return this;
    }

    /**
     * Store name.
     */
    public StoreLookupRequest name(String name) {
        this.name = name;
        return this;
    }

    public String name() {
        return name;
    }

    /**
     * PhoneNumber belongs to currently receipt owner
     * if value is present, storeNumber is not required.
     *
     *  @see #storeNumber()
     */
    public StoreLookupRequest phoneNumber(PhoneNumber number) {
        // A PhoneNumber whose number is null or empty after formatting counts as absent, and the
        // lookup then falls back to storeNumber.
        this.phoneNumber = number;
        return this;
    }

    public PhoneNumber phoneNumber() {
        return phoneNumber;
    }

    /**
     * An radius of scan.
     */
    public StoreLookupRequest radius(int radius) {
        this.radius = radius;
        return this;
    }

    public int radius() {
        return radius;
    }

    /**
     * Rank of store.
     */
    public StoreLookupRequest rank(String rank) {
        this.rank = rank;
        return this;
    }

    public String rank() {
        return rank;
    }

    /**
     * Raw text found around part of receipt where
     * store name & address were found.
     */
    public StoreLookupRequest rawResults(ArrayList<String> rawResults) {
        // The list is stored as given, not copied, and the getter returns that same list.
        this.rawResults = rawResults;
        return this;
    }

    public ArrayList<String> rawResults() {
        return rawResults;
    }

    /**
     * Store id that is located on receipt.
     * if value is present, phone number is not required.
     *
     * @see #phoneNumber()
     */
    public StoreLookupRequest storeNumber(String storeNumber) {
        this.storeNumber = storeNumber;
        return this;
    }

    public String storeNumber() {
        return storeNumber;
    }

    /**
     * The type of LookUp.
     */
    public StoreLookupRequest type(String type) {
        this.type = type;
        return this;
    }

    public String type() {
        return type;
    }

    @Override
    public String toString() {
        return "StoreLookupRequest{" +
                "apiKey='" + apiKey + '\'' +
                ", number=" + phoneNumber +
                ", storeNumber='" + storeNumber + '\'' +
                ", radius=" + radius +
                ", address='" + address + '\'' +
                ", bannerId=" + bannerId +
                ", location=" + location +
                ", rank='" + rank + '\'' +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", rawResults=" + rawResults +
                '}';
    }
}
