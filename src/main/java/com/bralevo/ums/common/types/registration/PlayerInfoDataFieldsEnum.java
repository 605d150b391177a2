package com.bralevo.ums.common.types.registration;

import java.util.HashMap;
import java.util.Map;

/**
 * Each constant carries a numeric id used for lookup by name or by id. Ids are not contiguous, so
 * neither ordinal() nor the position of a constant can stand in for its id. Each id must stay
 * unique, or the id lookup keeps only the last constant put into it.
 */
public enum PlayerInfoDataFieldsEnum {
    
    /**
     * Casino name
     */
    casinoName(1),
    /**
     * User name (login)
     */
    userName(2),
    /**
     * Address
     */
    address(3),
    /**
     * Birthdate
     */
    birthdate(4),
    /**
     * Bonus group ID
     */
    bonusgroupid(5),
    /**
     * Cell phone
     */
    cellphone(6),
    /**
     * City
     */
    city(7),
    /**
     * Country code
     */
    countrycode(8),
    /**
     * Coupon number
     */
    coupon(9),
    /**
     * Currency code
     */
    currencyCode(10),
    /**
     * Custom field 01
     */
    custom01(11),
    /**
     * Custom field 02
     */
    custom02(12),
    /**
     * Custom field 03
     */
    custom03(13),
    /**
     * Custom field 04
     */
    custom04(14),
    /**
     * Custom field 05
     */
    custom05(15),
    /**
     * Custom field 06
     */
    custom06(16),
    /**
     * Custom field 07
     */
    custom07(17),
    /**
     * Custom field 08
     */
    custom08(18),
    /**
     * Email address
     */
    email(19),
    /**
     * Fax number
     */
    fax(20),
    /**
     * First name
     */
    firstname(21),
    /**
     * Funplay login
     */
    funusername(22),
    /**
     * Funplay password
     */
    funpassword(23),
    /**
     * Last name
     */
    lastname(24),
    /**
     * No bonus
     */
    nobonus(25),
    /**
     * Occupation
     */
    occupation(26),
    /**
     * Phone number
     */
    phone(27),
    /**
     * Sex
     */
    sex(28),
    /**
     * State
     */
    state(29),
    /**
     * Title
     */
    title(30),
    /**
     * VIP level
     */
    viplevel(31),
    /**
     * Want e-mail flag
     */
    wantmail(32),
    /**
     * Work phone number
     */
    workphone(33),
    /**
     * ZIP code
     */
    zip(34),
    /**
     * Advertiser
     */
    advertiser(35),
    /**
     * Banner
     */
    bannerid(36),
    /**
     * Client type
     */
    clienttype(37),
    /**
     * Creferer
     */
    creferer(38),
    /**
     * Language
     */
    language(39),
    /**
     * Profile
     */
    profileid(40),
    /**
     * Referred by URL
     */
    refererurl(41),
    /**
     * Serial
     */
    serial(42),
    /**
     * Remote IP
     */
    remoteip(43),
    /**
     * The phone numbers for two-factor authentication
     */
    authenticationPhones(44),
    /**
     * The authentication PIN
     */
    authenticationPIN(45),
    /**
     * Signup date.
     */
    signupDate(46),
    /**
     * Signup Client Version.
     */
    signupClientVersion(47),
    /**
     * Signup Channel ID.
     */
    signupChannelId(48),
    /**
     * Signup Membership Level.
     */
    membershipLevel(49),
    /**
     * User password
     */
    password(50),
    /** 
     * Country of birth.
     */
    countryOfBirth(51),
    /** 
     * City/town/village of birth.
     */
    cityOfBirth(52),
    /** 
     * Department of birth.
     */
    departmentOfBirth(53),
    /**
     * External id
     */
    externalId(54),
    /**
     * Externally specified Player ID - not to be confused with an "internal"
     * UMS player_id.
     */
    personalId(55),
    /**
     * The SOGEI region code
     */
    sogeiRegionCode(56),
    /**
     * Gets the value of the player birth province
     */
    birthProvince(57),
    /**
     * Gets the value of province
     */
    province(58),
    /**
     * Citizenship
     */
    citizenship(59),
    /**
     * Post Office Box
     */
    postOfficeBox(60),
    /**
     * Gets the value of passport id
     */
    passportId(61),
    /**
     * Gets the value of ID card number
     */
    idCardNumber(62),
    /**
     * Gets the value of drivers licence number
     */
    driversLicenceNumber(63),
    /**
     * Gets the value of passport issue place
     */
    passportIssuePlace(64),
    /**
     * Gets the value of driver's licence issue place
     */
    driversLicenceIssuePlace(65),
    /**
     * Gets the value of ID card issue place
     */
    idCardIssuePlace(66),
    /**
     * Gets the value of passport issuer
     */
    passportIssuer(67),
    /**
     * Gets the value of driver's licence issuer
     */
    driversLicenceIssuer(68),
    /**
     * Gets the value of ID card issuer
     */
    idCardIssuer(69),
    /**
     * Gets the value of passport issue date
     */
    passportIssueDate(70),
    /**
     * Gets the value of driver's licence issue date
     */
    driversLicenceIssueDate(71),
    /**
     * Gets the value of ID card issue date
     */
    idCardIssueDate(72),
    /**
     * Gets the value of custom field 09
     */
    custom09(73),
    /**
     * Gets the value of custom field 10
     */
    custom10(74),
    /**
     * Gets the value of custom field 11
     */
    custom11(75),
    /**
     * Gets the value of custom field 12
     */
    custom12(76),
    /**
     * Gets the value of custom field 13
     */
    custom13(77),
    /**
     * Gets the value of custom field 14
     */
    custom14(78),
    /**
     * Gets the value of custom field 15
     */
    custom15(79),
    /**
     * Gets the value of custom field 16
     */
    custom16(80),
    /**
     * Gets the value of custom field 17
     */
    custom17(81),
    /**
     * Gets the value of custom field 18
     */
    custom18(82),
    /**
     * Gets the value of custom field 19
     */
    custom19(83),
    /**
     * Gets the value of custom field 20
     */
    custom20(84),
    /**
     * Gets the value of primary document
     */
    primaryDocument(85),
    /**
     * T&C version.
     */
    tcVersion(86),
    /**
     * Verification question.
     */
    verificationQuestion(87),
    /**
     * Verification answer.
     */
    verificationAnswer(88),
    /**
     * Frozen status.
     */
    frozen(89),
    /**
     * The originating client skin
     */
    clientSkin(90),
    /**
     * The regulator network ID of the player
     */
    regulatorNetworkId(91),
    /**
     * The regulator licensee ID
     */
    regulatorLicenseeId(92),
    /**
     * Comments.
     */
    comments(93),
    /**
     * Intended Gambling Volume
     */
    intendedGamblingVolume(94),
    /**
     * Get the Telebet account number.
     */
    telebetAccountNumber(95),
    /**
     * Get the Telebet short account number.
     */
    telebetShortAccountNumber(96),
    /**
     * The originating client platform
     */
    clientPlatform(97),
    /**
     * Source that designates how the player heard of the casino.
     */
    heardFrom(98),
    /**
     * The full first name
     */
    fullFirstname(99),
    /**
     * The first family surname
     */
    fullFirstSurname(100),
    /**
     * The second family surname
     */
    fullSecondSurname(101),
    /**
     * The residence region a player pays tax at
     */
    taxResidenceRegion(102),
    /**
     * Specifies if player is internal
     */
    isInternalPlayer(103),
    /**
     * Get player's suspension status
     */
    suspended(104),
    /**
     * The player hash
     */
    playerHash(105),
	/**
	 * The phase an account is currently in.
	 */
    accountBusinessPhase(106),
	/**
	 * Where the user signed up
	 */
    signupVenue(107),
	/**
	 * The name of the device used for signup
	 */
    signupDeviceType(108),
    /**
     * Ids must stay unique across all constants, and a new constant needs an id not yet taken
     * anywhere in the list.
     */
    secondFirstName(109),
    playerDormancy(110),
	/**
	 * Mark signup email as verified
	 */
    markEmailVerified(115),
    /**
     * Set whether to sync this player's data to external systems
     */
    syncToExternal(112),
    /**
     * The OAuth2 clientId
     */
    oauth2ClientId(113),
    /**
     * The username of the payment service provider deposit account
     */
    payComUsername(114),
     /**
     * This field will indicate whether the player is blacklisted or not
     */
    markAsBlacklisted(118),
    /**
     * The date the player was blacklisted
     */
    blacklistedDate(119),
    /**
     * The player age verification status.
     */
    ageVerificationStatus(123),
    /**
     * Get the support number
     */
    supportNumber(126),
    /**
     * Signup Client Channel
     */
    signupClientChannel(127),
    /**
     * Signup client deliver platform
     */
    signupDeliveryPlatform(130),
    /**
     * Device browser
     */
    signupDeviceBrowser(131),
    /**
     * OS name for signup
     */
    signupOsName(132),
    /**
     * OS version for signup
     */
    signupOsVersion(133),
    /**
     * Gets the value of passport expiry date
     */
    passportExpiryDate(138),
    /**
     * Gets the value of drivers licence expiry date
     */
    driversLicenseExpiryDate(139),
    /**
     * Gets the value of Id card expiry date
     */
    idCardExpiryDate(140),
    /**
     * haveidcopyfax
     */
    haveidcopyfax(145),
	/**
	 * homeVenue
	 */
	homeVenue(151),
	/**
     * International Bank Account Number.
     */
    iban(153),
    /**
     * Country specific unique identifier.
     */
    nationalID(155),
    /**
     * signupDeviceId
     */
    signupDeviceId(159),
    /**
     * mobilePhoneVerified
     */
    mobilePhoneVerified(160),
    /**
     * casinoNickname
     */
    casinoNickname(172),
    /**
     * taxResidenceCountry
     */
    taxResidenceCountry(177);
    
    /**
     * Boxed Integer, so callers comparing ids should use equals rather than ==, since values above
     * the small cached range are distinct objects.
     */
    private Integer id;
    private PlayerInfoDataFieldsEnum(Integer Id) {
        this.id = Id;
    }
    
    public Integer getId() {
        return this.id;
    }
    
    /**
     * Both maps are filled once in the static block and only read afterwards. They hold the exact
     * constant names, so lookups are case-sensitive: "Email" finds nothing, only "email" does.
     */
    private static final Map<String, Integer> lookupValues = new HashMap<String, Integer>();
    private static final Map<Integer, String> lookupKeys = new HashMap<Integer, String>();
    
    static {
        // Runs after all constants exist, because values() is only complete once the enum body has
        // initialised. A duplicate id would silently overwrite the earlier name in lookupKeys.
        for( PlayerInfoDataFieldsEnum value : values() ) {
            lookupValues.put(value.name(), value.getId());
            lookupKeys.put(value.getId(), value.name());
        }
    }

    /**
     * Returns the id for an exact constant name, e.g. "zip" gives 34. An unknown name or null
     * gives null, not an exception, so callers must check before unboxing.
     */
    public static Integer get( String name ) {
        return lookupValues.get( name );
    }
    
    /**
     * Returns the constant name for an id, e.g. 115 gives "markEmailVerified". Ids that no
     * constant uses, such as 111, and null both give null.
     */
    public static String get( Integer id ) {
        return lookupKeys.get( id );
    }
}
