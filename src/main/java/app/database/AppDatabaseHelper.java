/*
 * Stores and reads the receipts, customers, company details, payment vouchers and currency table
 * of the app in one SQLite file, by way of Android's SQLiteOpenHelper. A new database is built by
 * createTables, and an older one is brought forward by upgradeSchema, which applies version-gated
 * steps and then calls createTables too. Each public method opens the shared database field, runs
 * parameterised SQL or ContentValues calls, copies cursor rows into model objects, and closes the
 * handle before returning. Receipts are voided in place rather than deleted, with their amount set
 * to 0, so the totals methods count them as nothing.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.model.CompanyDetails;
import app.model.Customer;
import app.model.Receipt;

/**
 * Subclass of SQLiteOpenHelper, so the framework calls onCreate or onUpgrade the first time a
 * database is opened and the stored version differs from the one passed to the constructor.
 */
public class AppDatabaseHelper 
		extends
		SQLiteOpenHelper {
    
	/**
	 * Used only by the upgrade step for versions below 8, to give COMPANYDETAILS tables made
	 * before the logo column existed a place for the logo blob.
	 */
	private String addCompanyLogoSql = "ALTER TABLE COMPANYDETAILS  ADD COLUMN logo blob";
	
	/**
	 * The declared type "string" matches none of SQLite's affinity keywords, so a column added
	 * this way gets NUMERIC affinity, and a value such as '1' is stored as the integer 1;
	 * getString still reads it back as "1".
	 */
	private String addVoidColumnSql = "ALTER TABLE RECEIPTS  ADD COLUMN voidme string";
	
	/**
	 * Already includes logo, so a fresh install needs no ALTER; upgradeSchema also runs this for
	 * versions below 6.
	 */
	private String createCompanyDetailsSql = "CREATE TABLE COMPANYDETAILS (companyname text, personname text, address text, taxid text, emailid text, contactnumber text, logo blob)";
	
	/**
	 * Already carries rcurrency, rfromid, voidme, header and footer, so a fresh database has the
	 * columns that the upgrade steps add one by one to older files. The AUTOINCREMENT on id makes
	 * SQLite keep the highest id ever used in sqlite_sequence, which getNextReceiptId reads.
	 */
	private String createReceiptsSql = "CREATE TABLE RECEIPTS (id\t        INTEGER PRIMARY KEY AUTOINCREMENT,rdate\t    TEXT,rcurrency  TEXT,rtime\t    TEXT,rfrom\t    TEXT, ramount\tREAL,rfor\t    TEXT,rby\t    TEXT,rmethod\tTEXT, rfromid    TEXT, voidme     TEXT,header     TEXT,footer     TEXT);";
		
	/**
	 * Read back by getPaymentVoucher, where id becomes the voucher number.
	 */
	private String createPaymentVoucherSql = "CREATE TABLE PAYMENT_VOUCHER ( id INTEGER PRIMARY KEY AUTOINCREMENT, pdate\tTEXT,  ptime\tTEXT,  paidby TEXT,  paidto TEXT,  amount REAL,  paidfor TEXT,  paidmethod TEXT,  paidtoid TEXT,  paidcurrency TEXT);";


	/**
	 * Searched by name prefix in searchCustomers and listed newest first by id in getAllCustomers.
	 */
	private String createCustomersSql = "CREATE TABLE CUSTOMERS (id\tINTEGER PRIMARY KEY AUTOINCREMENT,\tcname\tTEXT, cphone TEXT,\tcemail\tTEXT);";

	/**
	 * Same columns as CUSTOMERS; this table is only created by the upgrade step for versions below
	 * 9.
	 */
	private String createVendorsSql = "CREATE TABLE VENDORS (id\tINTEGER PRIMARY KEY AUTOINCREMENT,\tcname\tTEXT, cphone TEXT,\tcemail\tTEXT);";

	/**
	 * UnitPrice is TEXT here, so any arithmetic on it has to parse the stored string.
	 */
	private String createItemsSql = "CREATE TABLE ITEMS ( id INTEGER PRIMARY KEY AUTOINCREMENT, ItemName\tTEXT,  ItemDesc\tTEXT,  UnitPrice TEXT);";

	/**
	 * These two run together in the upgrade step for versions below 13; for fresh databases header
	 * and footer come from createReceiptsSql.
	 */
	private String addReceiptsHeaderSql = "ALTER TABLE RECEIPTS  ADD COLUMN header string";
	private String addReceiptsFooterSql = "ALTER TABLE RECEIPTS  ADD COLUMN footer string";
	
	/**
	 * Holds one row per currency and country pair, so iso is not unique; getCurrencyCodes uses
	 * DISTINCT and getCurrencySymbol takes the last match.
	 */
	private String createCurrencySql = "CREATE TABLE CURRENCY ( id INTEGER PRIMARY KEY AUTOINCREMENT, ISO\tTEXT,  symbol\tTEXT,  code\tinteger,  currencydesc\tTEXT,  countryname TEXT)";

	/**
	 * A single INSERT with many value tuples, run right after createCurrencySql. Several codes
	 * repeat for each country using them (USD has 15 rows, for example), one country can appear
	 * under two codes, two rows store NULL as the symbol, and the doubled quote inside a name is
	 * SQL's escape for one apostrophe.
	 */
	private String insertCurrencySql = ""
			+ "INSERT INTO currency (iso,symbol,code,currencydesc,countryname) VALUES "
			+ " ('AED','\u062f.\u0625',784,'UAE Dirham','UAE'), ('AFN','Af',971,'Afghani','Afghanistan'), ('ALL','L',8,'Lek','Albania'), "
			+ "('AMD','\u0534',51,'Armenian Dram','Armenia'), "
			+ "('AOA','Kz',973,'Kwanza','Angola'), "
			+ "('ARS','$',32,'Argentine Peso','Argentina'), "
			+ "('AUD','$',36,'Australian Dollar','Australia'), ('AUD','$',36,'Australian Dollar','Kiribati'), ('AUD','$',36,'Australian Dollar','Coconut Islands'), ('AUD','$',36,'Australian Dollar','Nauru'), ('AUD','$',36,'Australian Dollar','Tuvalu'), "
			+ "('AWG','\u0192',533,'Aruban Guilder/Florin','Aruba'),"
			+ " ('AZN','\u043c\u0430\u043d',944,'Azerbaijanian Manat','Azerbaijan'), "
			+ "('BAM','\u041a\u041c',977,'Konvertibilna Marka','Bosnia and Herzegovina'), "
			+ "('BBD','$',52,'Barbados Dollar','Barbados'), "
			+ "('BDT','\u09f3',50,'Taka','Bangladesh'), "
			+ "('BGN','\u043b\u0432',975,'Bulgarian Lev','Bulgaria'), "
			+ "('BHD','\u0628.\u062f',48,'Bahraini Dinar','Bahrain'), "
			+ "('BIF','\u20a3',108,'Burundi Franc','Burundi'), "
			+ "('BMD','$',60,'Bermudian Dollar','Bermuda'), "
			+ "('BND','$',96,'Brunei Dollar','Brunei'), "
			+ "('BOB','Bs.',68,'Boliviano','Bolivia'), ('BRL','R$',986,'Brazilian Real','Brazil'),"
			+ " ('BSD','$',44,'Bahamian Dollar','Bahamas'), "
			+ "('BTN','Nu',64,'Ngultrum','Bhutan'), "
			+ "('BWP','P',72,'Pula','Botswana'), "
			+ "('BYN','Br',933,'Belarusian Ruble','Belarus'), "
			+ "('BZD','$',84,'Belize Dollar','Belize'), "
			+ "('CAD','$',124,'Canadian Dollar','Canada'),"
			+ " ('CDF','\u20a3',976,'Congolese Franc','Congo (Kinshasa)'), "
			+ "('CHF','\u20a3',756,'Swiss Franc','Lichtenstein'), ('CHF','\u20a3',756,'Swiss Franc','Switzerland'), "
			+ "('CLP','$',152,'Chilean Peso','Chile'), "
			+ "('CNY','\u00a5',156,'Yuan','China'), "
			+ "('COP','$',170,'Colombian Peso','Colombia'), "
			+ "('CRC','\u20a1',188,'Costa Rican Colon','Costa Rica'), "
			+ "('CUP','$',192,'Cuban Peso','Cuba'), "
			+ "('CVE','$',132,'Cape Verde Escudo','Cape Verde'), "
			+ "('CZK','K\u010d',203,'Czech Koruna','Czech Republic'), "
			+ "('DJF','\u20a3',262,'Djibouti Franc','Djibouti'), "
			+ "('DKK','kr',208,'Danish Krone','Denmark'), "
			+ "('DOP','$',214,'Dominican Peso','Dominican Republic'), "
			+ "('DZD','\u062f.\u062c',12,'Algerian Dinar','Algeria'), "
			+ "('EGP','\u00a3',818,'Egyptian Pound','Egypt'), "
			+ "('ERN','Nfk',232,'Nakfa','Eritrea'), "
			+ "('ETB','ETB',230,'Ethiopian Birr','Ethiopia'), "
			+ "('EUR','\u20ac',978,'Euro','Akrotiri and Dhekelia'), ('EUR','\u20ac',978,'Euro','Andorra'), ('EUR','\u20ac',978,'Euro','Austria'), ('EUR','\u20ac',978,'Euro','Belgium'), ('EUR','\u20ac',978,'Euro','Cyprus'), ('EUR','\u20ac',978,'Euro','Estonia'), ('EUR','\u20ac',978,'Euro','Finland'), ('EUR','\u20ac',978,'Euro','France'), ('EUR','\u20ac',978,'Euro','Germany'), ('EUR','\u20ac',978,'Euro','Greece'), ('EUR','\u20ac',978,'Euro','Ireland'), ('EUR','\u20ac',978,'Euro','Italy'), ('EUR','\u20ac',978,'Euro','Kosovo'), ('EUR','\u20ac',978,'Euro','Latvia'), ('EUR','\u20ac',978,'Euro','Lithuania'), ('EUR','\u20ac',978,'Euro','Luxembourg'), ('EUR','\u20ac',978,'Euro','Malta'), ('EUR','\u20ac',978,'Euro','Monaco'), ('EUR','\u20ac',978,'Euro','Montenegro'), ('EUR','\u20ac',978,'Euro','Netherlands'), ('EUR','\u20ac',978,'Euro','Portugal'), ('EUR','\u20ac',978,'Euro','San-Marino'), ('EUR','\u20ac',978,'Euro','Slovakia'), ('EUR','\u20ac',978,'Euro','Slovenia'), ('EUR','\u20ac',978,'Euro','Spain'), ('EUR','\u20ac',978,'Euro','Vatican'), "
			+ "('FJD','$',242,'Fiji Dollar','Fiji'), "
			+ "('FKP','\u00a3',238,'Falkland Islands Pound','Falkland Islands'), "
			+ "('GBP','\u00a3',826,'Pound Sterling','Alderney'), ('GBP','\u00a3',826,'Pound Sterling','British Indian Ocean Territory'), ('GBP','\u00a3',826,'Pound Sterling','Great Britain'), ('GBP','\u00a3',826,'Pound Sterling','Isle of Maine'), "
			+ "('GEL','\u10da',981,'Lari','Georgia'), ('GEL','\u10da',981,'Lari','South Ossetia'), "
			+ "('GHS','\u20b5',936,'Cedi','Ghana'), "
			+ "('GIP','\u00a3',292,'Gibraltar Pound','Gibraltar'), "
			+ "('GMD','D',270,'Dalasi','Gambia'), "
			+ "('GNF','\u20a3',324,'Guinea Franc','Guinea'), "
			+ "('GTQ','Q',320,'Quetzal','Guatemala'), "
			+ "('GYD','$',328,'Guyana Dollar','Guyana'), "
			+ "('HKD','$',344,'Hong Kong Dollar','Hong Kong'), "
			+ "('HNL','L',340,'Lempira','Honduras'), "
			+ "('HRK','Kn',191,'Croatian Kuna','Croatia'), "
			+ "('HTG','G',332,'Gourde','Haiti'), "
			+ "('HUF','Ft',348,'Forint','Hungary'), "
			+ "('IDR','Rp',360,'Rupiah','Indonesia'), "
			+ "('ILS','\u20aa',376,'New Israeli Shekel','Israel'), ('ILS','\u20aa',376,'New Israeli Shekel','Palestine'), "
			+ "('INR','\u20b9',356,'Indian Rupee','India'), "
			+ "('IQD','\u0639.\u062f',368,'Iraqi Dinar','Iraq'), "
			+ "('IRR','\ufdfc',364,'Iranian Rial','Iran'), "
			+ "('ISK','Kr',352,'Iceland Krona','Iceland'), "
			+ "('JMD','$',388,'Jamaican Dollar','Jamaica'), "
			+ "('JOD','\u062f.\u0627',400,'Jordanian Dinar','Jordan'), "
			+ "('JPY','\u00a5',392,'Yen','Japan'), "
			+ "('KES','Sh',404,'Kenyan Shilling','Kenya'), "
			+ "('KGS','KGS',417,'Som','Kyrgyzstan'), "
			+ "('KHR','\u17db',116,'Riel','Cambodia'), "
			+ "('KPW','\u20a9',408,'North Korean Won','North Korea'), "
			+ "('KRW','\u20a9',410,'South Korean Won','South Korea'), "
			+ "('KWD','\u062f.\u0643',414,'Kuwaiti Dinar','Kuwait'), "
			+ "('KYD','$',136,'Cayman Islands Dollar','Cayman Islands'), "
			+ "('KZT','\u3012',398,'Tenge','Kazakhstan'), "
			+ "('LAK','\u20ad',418,'Kip','Laos'), "
			+ "('LBP','\u0644.\u0644',422,'Lebanese Pound','Lebanon'), "
			+ "('LKR','Rs',144,'Sri Lanka Rupee','Sri Lanka'), "
			+ "('LRD','$',430,'Liberian Dollar','Liberia'), "
			+ "('LSL','L',426,'Loti','Lesotho'), "
			+ "('LYD','\u0644.\u062f',434,'Libyan Dinar','Libya'), "
			+ "('MAD','\u062f.\u0645.',504,'Moroccan Dirham','Morocco'), "
			+ "('MDL','L',498,'Moldovan Leu','Moldova'), "
			+ "('MGA',NULL,969,'Malagasy Ariary','Madagascar'), "
			+ "('MKD','\u0434\u0435\u043d',807,'Denar','Macedonia'), "
			+ "('MMK','K',104,'Kyat','Myanmar (Burma)'), "
			+ "('MNT','\u20ae',496,'Tugrik','Mongolia'), "
			+ "('MOP','P',446,'Pataca','Macao'), "
			+ "('MRU','UM',929,'Ouguiya','Mauritania'), "
			+ "('MUR','\u20a8',480,'Mauritius Rupee','Mauritius'), "
			+ "('MVR','\u0783.',462,'Rufiyaa','Maldives'), "
			+ "('MWK','MK',454,'Kwacha','Malawi'), "
			+ "('MXN','$',484,'Mexican Peso','Mexico'), "
			+ "('MYR','RM',458,'Malaysian Ringgit','Malaysia'), "
			+ "('MZN','MTn',943,'Metical','Mozambique'), "
			+ "('NAD','$',516,'Namibia Dollar','Namibia'), "
			+ "('NGN','\u20a6',566,'Naira','Nigeria'), "
			+ "('NIO','C$',558,'Cordoba Oro','Nicaragua'), "
			+ "('NOK','kr',578,'Norwegian Krone','Norway'), "
			+ "('NPR','\u20a8',524,'Nepalese Rupee','Nepal'), "
			+ "('NZD','$',554,'New Zealand Dollar','Cook Islands'), ('NZD','$',554,'New Zealand Dollar','New Zealand'), ('NZD','$',554,'New Zealand Dollar','Niue'), ('NZD','$',554,'New Zealand Dollar','Pitcairn Island'), "
			+ "('OMR','\u0631.\u0639.',512,'Rial Omani','Oman'), "
			+ "('PAB','B/.',590,'Balboa','Panama'), "
			+ "('PEN','S/.',604,'Nuevo Sol','Peru'), "
			+ "('PGK','K',598,'Kina','Papua New Guinea'), "
			+ "('PHP','\u20b1',608,'Philippine Peso','Philippines'), "
			+ "('PKR','\u20a8',586,'Pakistan Rupee','Pakistan'), "
			+ "('PLN','z\u0142',985,'PZloty','Poland'), "
			+ "('PYG','\u20b2',600,'Guarani','Paraguay'), "
			+ "('QAR','\u0631.\u0642',634,'Qatari Rial','Qatar'), "
			+ "('RON','L',946,'Leu','Romania'), "
			+ "('RSD','din',941,'Serbian Dinar','Kosovo'), ('RSD','din',941,'Serbian Dinar','Serbia'), "
			+ "('RUB','\u0440.',643,'Russian Ruble','Russia'), ('RUB','\u0440.',643,'Russian Ruble','South Ossetia'), "
			+ "('RWF','\u20a3',646,'Rwanda Franc','Rwanda'), "
			+ "('SAR','\u0631.\u0633',682,'Saudi Riyal','Saudi Arabia'), "
			+ "('SBD','$',90,'Solomon Islands Dollar','Solomon Islands'), "
			+ "('SCR','\u20a8',690,'Seychelles Rupee','Seychelles'), "
			+ "('SDG','\u00a3',938,'Sudanese Pound','Sudan'), "
			+ "('SEK','kr',752,'Swedish Krona','Sweden'), "
			+ "('SGD','$',702,'Singapore Dollar','Singapore'), "
			+ "('SHP','\u00a3',654,'Saint Helena Pound','Ascension Island'), ('SHP','\u00a3',654,'Saint Helena Pound','Saint Helena'), ('SHP','\u00a3',654,'Saint Helena Pound','Tristan da Cunha'), "
			+ "('SLL','Le',694,'Leone','Sierra Leone'), "
			+ "('SOS','Sh',706,'Somali Shilling','Somalia'), "
			+ "('SRD','$',968,'Suriname Dollar','Suriname'), "
			+ "('STN','Db',930,'Dobra','Sao Tome and Principe'), "
			+ "('SYP','\u0644.\u0633',760,'Syrian Pound','Syria'), "
			+ "('SZL','L',748,'Lilangeni','Swaziland'), "
			+ "('THB','\u0e3f',764,'Baht','Thailand'), "
			+ "('TJS','\u0405\u041c',972,'Somoni','Tajikistan'), "
			+ "('TMT','m',934,'Manat','Turkmenistan'), "
			+ "('TND','\u062f.\u062a',788,'Tunisian Dinar','Tunisia'), "
			+ "('TOP','T$',776,'Pa\u2019anga','Tonga'), "
			+ "('TRY','\u20a4',949,'Turkish Lira','North Cyprus'), ('TRY','\u20a4',949,'Turkish Lira','Turkey'), "
			+ "('TTD','$',780,'Trinidad and Tobago Dollar','Trinidad and Tobago'), "
			+ "('TWD','$',901,'Taiwan Dollar','Taiwan'), "
			+ "('TZS','Sh',834,'Tanzanian Shilling','Tanzania'), "
			+ "('UAH','\u20b4',980,'Hryvnia','Ukraine'), "
			+ "('UGX','Sh',800,'Uganda Shilling','Uganda'), "
			+ "('USD','$',840,'US Dollar','American Samoa'), ('USD','$',840,'US Dollar','British Indian Ocean Territory'), ('USD','$',840,'US Dollar','British Virgin Islands'), ('USD','$',840,'US Dollar','Guam'), ('USD','$',840,'US Dollar','Haiti'), ('USD','$',840,'US Dollar','Marshall Islands'), ('USD','$',840,'US Dollar','Micronesia'), ('USD','$',840,'US Dollar','Northern Mariana Islands'), ('USD','$',840,'US Dollar','Pacific Remote islands'), ('USD','$',840,'US Dollar','Palau'), ('USD','$',840,'US Dollar','Panama'), ('USD','$',840,'US Dollar','Puerto Rico'), ('USD','$',840,'US Dollar','Turks and Caicos Islands'), ('USD','$',840,'US Dollar','United States of America'), ('USD','$',840,'US Dollar','US Virgin Islands'), "
			+ "('UYU','$',858,'Peso Uruguayo','Uruguay'), "
			+ "('UZS',NULL,860,'Uzbekistan Sum','Uzbekistan'), "
			+ "('VEF','Bs F',937,'Bolivar Fuerte','Venezuela'), "
			+ "('VND','\u20ab',704,'Dong','Vietnam'), "
			+ "('VUV','Vt',548,'Vatu','Vanuatu'), "
			+ "('WST','T',882,'Tala','Samoa'), "
			+ "('XAF','\u20a3',950,'CFA Franc BCEAO','Benin'), ('XAF','\u20a3',950,'CFA Franc BCEAO','Burkina Faso'), ('XAF','\u20a3',950,'CFA Franc BCEAO','Cameroon'), ('XAF','\u20a3',950,'CFA Franc BCEAO','Central African Republic'), ('XAF','\u20a3',950,'CFA Franc BCEAO','Chad'), ('XAF','\u20a3',950,'CFA Franc BCEAO','Congo (Brazzaville)'), ('XAF','\u20a3',950,'CFA Franc BCEAO','C\u00f4te d''Ivoire'), ('XAF','\u20a3',950,'CFA Franc BCEAO','Equatorial Guinea'), ('XAF','\u20a3',950,'CFA Franc BCEAO','Gabon'), ('XAF','\u20a3',950,'CFA Franc BCEAO','Guinea-Bissau'), ('XAF','\u20a3',950,'CFA Franc BCEAO','Mali'), ('XAF','\u20a3',950,'CFA Franc BCEAO','Niger'), ('XAF','\u20a3',950,'CFA Franc BCEAO','Senegal'), ('XAF','\u20a3',950,'CFA Franc BCEAO','Togo'), "
			+ "('XCD','$',951,'East Caribbean Dollar','Anguilla'), ('XCD','$',951,'East Caribbean Dollar','Antigua and Barbuda'), ('XCD','$',951,'East Caribbean Dollar','Dominica'), ('XCD','$',951,'East Caribbean Dollar','Grenada'), ('XCD','$',951,'East Caribbean Dollar','Montserrat'), ('XCD','$',951,'East Caribbean Dollar','Saint Kitts and Nevis'), ('XCD','$',951,'East Caribbean Dollar','Saint Lucia'), ('XCD','$',951,'East Caribbean Dollar','Saint Vincent and Grenadine'), "
			+ "('XPF','\u20a3',953,'CFP Franc','French Polynesia'), ('XPF','\u20a3',953,'CFP Franc','New Caledonia'), ('XPF','\u20a3',953,'CFP Franc','Wallis and Futuna'), "
			+ "('YER','\ufdfc',886,'Yemeni Rial','Yemen'), "
			+ "('ZAR','R',710,'Rand','Lesotho'), ('ZAR','R',710,'Rand','Namibia'), ('ZAR','R',710,'Rand','South Africa'), "
			+ "('ZMW','ZK',967,'Zambian Kwacha','Zambia'), "
			+ "('ZWL','$',932,'Zimbabwe Dollar','Zimbabwe')";
	


    
    // Database version
	private static final int DatabaseVersion = 13;
	
	/**
	 * Holds the handle for the call in progress only; every public method assigns it from
	 * getReadableDatabase and closes it before returning, so no method can rely on it staying open
	 * after another call.
	 */
	private SQLiteDatabase database;
           
    /**
     * The file name and DatabaseVersion passed here decide which of onCreate or onUpgrade the
     * framework runs on first open.
     */
    public AppDatabaseHelper(Context context) {		
		super(context, "SQLiteDatabase.db", null, DatabaseVersion);
		this.context = context;		
	}
    Context context;
    
	/**
	 * Each block is gated on oldVersion alone, so a database several versions behind runs every
	 * later block in order. For example, from version 9 the blocks for 10, 11, 12, 13 and 14 run,
	 * then createTables. Each block has its own try, so one failing statement is logged and the
	 * following blocks still run.
	 */
	private void upgradeSchema(SQLiteDatabase db, int oldVersion, int newVersion)
	{

		// Adds the currency column to receipts made before version 5; the error is only logged, so
		// the upgrade carries on.
		if (oldVersion < 5)
		{
			try
	       	 	{
				db.execSQL("ALTER TABLE RECEIPTS ADD COLUMN rcurrency string;");
		       	 	}
	   	        catch(SQLiteException e)
	   	        {
	   	            Log.w("ContentValues", 
	   	            		  "Altering Currency column RECEIPTS: " + e.getMessage());
	   	        }
	   	     
		}
		
		// Creates the table outright, because COMPANYDETAILS did not exist before version 6.
		if (oldVersion < 6)
		{
			try
	       	 	{
				db.execSQL(createCompanyDetailsSql);
		       	 	}
	   	        catch(SQLiteException e)
	   	        {
	   	            Log.w("ContentValues", 
	   	            		  "company details table created" + e.getMessage());
	   	        }
	   	     
		}
		
		// Both statements share one try, so if the ALTER throws, the CUSTOMERS table is not
		// created in this block.
		if (oldVersion < 7)
		{
			try
	       	 	{
				db.execSQL("ALTER TABLE RECEIPTS ADD COLUMN rfromid string;");
				db.execSQL(createCustomersSql);
		       	 	}
	   	        catch(SQLiteException e)
	   	        {
	   	            Log.w("ContentValues", 
	   	            		  "Customer details table created" + e.getMessage());
	   	        }			
		}
		
		// Versions 6 and 7 built COMPANYDETAILS without a logo column, which getCompanyDetails and
		// saveCompanyDetails now read and write.
		if (oldVersion < 8)
		{
			try
	       	 	{
				db.execSQL(addCompanyLogoSql);
		       	 	}
	   	        catch(SQLiteException e)
	   	        {
	   	            Log.w("ContentValues", 
	   	            		  "add company logo"+ e.getMessage());
	   	        }			
		}

		// PAYMENT_VOUCHER is created first; if that throws, VENDORS is skipped because both sit in
		// the same try.
		if (oldVersion < 9)
		{
			try
	       	 	{
				db.execSQL(createPaymentVoucherSql);
				db.execSQL(createVendorsSql);
		       	 	}
	   	        catch(SQLiteException e)
	   	        {
	   	            Log.w(  "ContentValues", 
	   	            		  "add company logo"+ e.getMessage());
	   	        }			
		}

		// Adds the voidme column that voidReceipt sets to '1' and insertReceipt sets to "0".
		if (oldVersion < 10)
		{
			try
	       	 	{
				db.execSQL(addVoidColumnSql);
		       	 	}
	   	        catch(SQLiteException e)
	   	        {
	   	            Log.w("ContentValues", 
	   	            		  "Void field added!" + e.getMessage());
	   	        }					
		}
		

		// ITEMS did not exist before version 11, so it is created here rather than altered.
		if (oldVersion < 11)
		{
			try
	       	 	{
				db.execSQL(createItemsSql);
		       	 	}
	   	        catch(SQLiteException e)
	   	        {
	   	            Log.w("ContentValues", 
	   	            		  "items table added!" + e.getMessage());
	   	        }					
		}
		
		// Runs the same ALTER as the version-10 block. From version 10 or 11 it adds voidme; from
		// below 10 the column already exists from that earlier block, so SQLite throws and the
		// catch logs it.
		if (oldVersion < 12)
		{
			try
	       	 	{
				db.execSQL(addVoidColumnSql);
		       	 	}
	   	        catch(SQLiteException e)
	   	        {
	   	            Log.w("ContentValues", 
	   	            		  "items table added!" + e.getMessage());
	   	        }					
		}
		
		// Header and footer share one try, so if the first ALTER throws, footer is not added here.
		if (oldVersion < 13)
		{
			try
	       	 	{
				db.execSQL(addReceiptsHeaderSql);
				db.execSQL(addReceiptsFooterSql);
		       	 	}
	   	        catch(SQLiteException e)
	   	        {
	   	            Log.w("ContentValues", 
	   	            		  "header footer added!" + e.getMessage());
	   	        }					
		}
		
		// DatabaseVersion is 13, so every upgrade has oldVersion below 14 and this block runs each
		// time onUpgrade is called; it creates CURRENCY and fills it from insertCurrencySql.
		if (oldVersion < 14)
		{
			try
	       	 	{
				db.execSQL(createCurrencySql);
				db.execSQL(insertCurrencySql);
		       	 	}
	   	        catch(SQLiteException e)
	   	        {
	   	            Log.w("ContentValues", 
	   	            		  "header footer added!" + e.getMessage());
	   	        }					
		}
		
		// Runs the full create list after the steps above, so any table still missing after them
		// can be made.
		createTables(db);

	}

	/**
	 * Runs the create statements and the currency insert inside one try. The first statement that
	 * throws, such as a CREATE on a table that already exists, stops the rest, and the failure is
	 * logged. On a fresh database none exist, so every statement runs in order.
	 */
	private void createTables(SQLiteDatabase db)
	{		
		try 
		{			
			db.execSQL(createReceiptsSql);
			db.execSQL(createCompanyDetailsSql);
			db.execSQL(createCustomersSql);
			db.execSQL(createPaymentVoucherSql);
			db.execSQL(createItemsSql);
			db.execSQL(createCurrencySql);
			db.execSQL(insertCurrencySql);
	
		}
		catch( SQLiteException se ) 
		{
	        Log.e("ContentValues", "Unable to create Table Receipts:", se );
	    }	
	}
	
	/**
	 * Writes every field of the given details, logo included, over the company row.
	 */
	public void saveCompanyDetails(CompanyDetails cd)
	{
		// getReadableDatabase returns a writable handle when it can, which the update below needs.
		this.database = this.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("companyname", cd.getName());
		values.put("personname", cd.getPersonName());
		values.put("address", cd.getAddress());
		values.put("taxid", cd.getTaxNumber());
		values.put("emailid", cd.getEmail());
		values.put("contactnumber", cd.getContact());
		values.put("logo", cd.getLogo());
		// An empty where clause makes this UPDATE apply to every row in COMPANYDETAILS. It changes
		// nothing when the table is empty, which is why getCompanyDetails inserts a blank row
		// first.
		this.database.update("companydetails", values, "", null);
		this.database.close();			
	}
	
	/**
	 * Rewrites name, phone and email of the customer whose id matches; with no match nothing
	 * changes and nothing is reported.
	 */
	public void updateCustomer( Customer c )
    {
		this.database = this.getReadableDatabase();		    
		String sql = "update customers set cname = ?," + 
    		"cphone = ?, " + 
    		"cemail = ?" + 
    		"  where id = ?" ;				 		
	    // Values are bound to the placeholders in order, so quotes in a name cannot break the
	    // statement.
	    this.database.execSQL(sql, new Object[] { c.getName(), c.getPhone(), c.getEmail(), c.getId() });	   	   
	    this.database.close();
    }
	
	/**
	 * Keeps the voided receipt in the table, but with amount 0 and the flag '1', so getAllReceipts
	 * and getReceipt still return it while the totals methods add nothing for it.
	 */
	public void voidReceipt( Receipt r )
    {
		this.database = this.getReadableDatabase();		    
		String sql = "update receipts set voidme = '1', ramount = 0 where id = ?" ;
		Log.d("void", sql);
	    this.database.execSQL(sql, new Object[] { r.getId() });
	    this.database.close();
	}
	
	/**
	 * Returns the symbol stored for an ISO code. An unknown code returns "". A code whose stored
	 * symbol is NULL returns null, because getString gives null for a NULL column.
	 */
	public String getCurrencySymbol( String iso )
	{
		String symbol = "";
    	try
       	 	{
    		// An SQLiteException here is swallowed, leaving the field with its previous, already
    		// closed, handle, so the rawQuery below then fails.
    		this.database = this.getReadableDatabase();		            
       	 	} 
    	catch(SQLiteException e){}
        
        String selectQuery = "SELECT  * FROM currency where iso = ?";
        Cursor cursor = this.database.rawQuery(selectQuery, new String[] { String.valueOf(iso) });
        if( cursor !=null && cursor.getCount() >0 && cursor.moveToFirst()) 
        {
            // Codes with several country rows (EUR, for example) repeat one symbol, so keeping the
            // last row gives the same result as keeping the first.
            do
            {
            	symbol = cursor.getString(cursor.getColumnIndex("symbol"));
            }            
            while(cursor.moveToNext());
            cursor.close();
        }
        cursor.close();
        this.database.close();	  
        return symbol;	  		
	}
	
    /**
     * Adds ramount over every receipt matching the search text, voided ones included, where they
     * add 0. The fs and fd arguments take no part in the query.
     */
    public double searchReceiptsTotal( String s, String fs, String fd )
    {
    	double returnValue = 0.0d;
    	try
       	 {
    		this.database = this.getReadableDatabase();		            
       	 } 
    	catch(SQLiteException e){}
    	
    	this.database = this.getReadableDatabase();     	
    	
    	String selectQuery = "SELECT  * FROM RECEIPTS where ( rfrom like ? or rby like ? or ramount like ? or rfor like ? or id like ?) ";    	    	
        // rfrom, rby, ramount and id match as prefixes and rfor as a substring. With s = "12",
        // ramount 12.5 matches because its text is "12.5", as do id 120 and rfor "paid 12 May".
        // SQLite's LIKE ignores ASCII case, and a % or _ typed into s acts as a wildcard.
        Cursor cursor = this.database.rawQuery(selectQuery, new String[] { s + "%", s + "%", s + "%", "%" + s + "%", s + "%" });                
        int recCount = cursor.getCount();
        if( recCount > 0 )
        {     	  
        	// moveToNext from the position before the first row reaches row 0 on the first pass,
        	// so getCount steps visit every row once.
        	for( int i=0; i<cursor.getCount();i++)
    		{  
    			cursor.moveToNext();  
    			// The REAL value is read as text and parsed back; a NULL ramount makes
    			// Double.parseDouble throw a NullPointerException.
    			double amt = Double.parseDouble(cursor.getString(cursor.getColumnIndex("ramount")));
    			returnValue = returnValue + amt;
    		}        	
        }
     	cursor.close();
     	this.database.close();
     	  		
    	return returnValue;
    }
	

    /**
     * Lists customers whose name starts with s, newest id first. fs and fd are not used.
     */
    public ArrayList searchCustomers( String s, String fs, String fd )
    {
    	this.database = this.getReadableDatabase();       	
    	String selectQuery = "SELECT  * FROM CUSTOMERS where ( cname like ?)  order by ID Desc";
    	Log.d("query", selectQuery );
    	ArrayList results = new ArrayList();        
        Cursor cursor = this.database.rawQuery(selectQuery, new String[] { s + "%" });
        
        // moveToFirst returns false on an empty result, so an empty list is returned without
        // entering the loop.
        if (cursor.moveToFirst())
        {
            do {            	
            	Customer sc = new Customer();
            	sc.setId(cursor.getString(cursor.getColumnIndex("id")));
            	sc.setName(cursor.getString(cursor.getColumnIndex("cname")));
            	sc.setPhone(cursor.getString(cursor.getColumnIndex("cphone")));
            	sc.setEmail(cursor.getString(cursor.getColumnIndex("cemail")));
            	results.add( sc );
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.database.close();
        return results;        
    }
    
    /**
     * Removes the row for good, unlike voidReceipt. AUTOINCREMENT keeps the id from being reused,
     * and getNextReceiptId takes this into account.
     */
    public void deleteReceipt( Receipt r )
    {    	    	
		
    	this.database = this.getReadableDatabase();
    	// The id is bound as a string; SQLite compares it to the INTEGER column by numeric value,
    	// so "7" matches id 7.
    	this.database.delete("RECEIPTS", "ID = ?", new String[] 
    	   { r.getId() });
		    			    	
    	this.database.close();
    }
    
    
    /**
     * Table names in SQLite ignore case, so "Customers" names the CUSTOMERS table.
     */
    public void deleteCustomer( Customer c )
    {    	    	
    	this.database = this.getReadableDatabase();
    	this.database.delete("Customers", "ID = ?", new String[] 
    	   { c.getId() });
    	this.database.close();
    }
    
    /**
     * Gives each ISO code once even though the table repeats a code for every country, so 15 USD
     * rows yield one "USD". With no ORDER BY, the list order is whatever SQLite returns.
     */
    public List getCurrencyCodes()
    {    	
    	List isoCodes = new ArrayList();		    	
    	try
       	 	{
    		this.database = this.getReadableDatabase();		            
       	 	} 
    	catch(SQLiteException e){}
        
        String selectQuery = "SELECT distinct iso FROM currency";
        Cursor cursor = this.database.rawQuery(selectQuery, null);
        if( cursor !=null && cursor.getCount() >0 && cursor.moveToFirst()) 
        {
            do
            {
            	// Column 0 is the only column selected, iso.
            	String code = cursor.getString(0);
            	isoCodes.add( code );
            }            
            while(cursor.moveToNext());
            cursor.close();
        }
        cursor.close();
        this.database.close();	        	        
        return isoCodes;    
    }
        
    /**
     * Reads every customer into Customer objects, highest id first.
     */
    public ArrayList getAllCustomers()
    {
    	 try
        	 {
         		this.database = this.getReadableDatabase();		            
        	 } 
     	catch(SQLiteException e){}

    	 Cursor recordSet = null;  	 
         recordSet  = this.database.rawQuery("SELECT  * FROM CUSTOMERS order by id desc", null); 
         
         ArrayList results = new ArrayList();
     	// Loops by count instead of moveToFirst, so each moveToNext advances from the position
     	// before the first row to the next row.
     	int recCount = recordSet.getCount();
     	if( recCount > 0 ) 
     	{    		
     		for( int i=0; i<recCount;i++)
     		{     			
     			recordSet.moveToNext();   
     			Customer sc = new Customer();    			 
     			sc.setId(recordSet.getString(recordSet.getColumnIndex("id")));
     			sc.setName(recordSet.getString(recordSet.getColumnIndex("cname")));
     			sc.setPhone(recordSet.getString(recordSet.getColumnIndex("cphone")));
     			sc.setEmail(recordSet.getString(recordSet.getColumnIndex("cemail")));
     			results.add(sc);     			
     		}           	
     	}
     	recordSet.close();
     	this.database.close();    	    	
     	return results;
    	
    }
    
    /**
     * Returns every receipt, voided ones included, with the highest id first. header and footer
     * are not copied into the Receipt.
     */
    public ArrayList getAllReceipts()
    {
    	 try
        	 {
         		this.database = this.getReadableDatabase();		            
        	 } 
     	catch(SQLiteException e){}

    	Cursor recordSet = null;  	 
        recordSet  = database.rawQuery("SELECT * FROM receipts order by id desc ", null);

        ArrayList results = new ArrayList();
        int recCount = recordSet.getCount();
     	if( recCount > 0 ) 
     	{    		
     		for( int i=0; i<recCount;i++)
     		{     			
     			recordSet.moveToNext();   
     			Receipt r = new Receipt();
     			r.setId(recordSet.getString(recordSet.getColumnIndex("id")));
     			r.setFrom(recordSet.getString(recordSet.getColumnIndex("rfrom")));
     			r.setBy(recordSet.getString(recordSet.getColumnIndex("rby")));
     			r.setDate(recordSet.getString(recordSet.getColumnIndex("rdate")));
     			r.setTime(recordSet.getString(recordSet.getColumnIndex("rtime")));
     			r.setAmount(recordSet.getString(recordSet.getColumnIndex("ramount")));
     			r.setMethod(recordSet.getString(recordSet.getColumnIndex("rmethod")));
     			r.setFor(recordSet.getString(recordSet.getColumnIndex("rfor")));
     			r.setCurrency(recordSet.getString(recordSet.getColumnIndex("rcurrency")));   
     			// The flag is "0" for receipts stored by insertReceipt and "1" after voidReceipt.
     			r.setVoid(recordSet.getString(recordSet.getColumnIndex("voidme")));   
     			
     			results.add(r);
     			
     		}           	
     	}
     	recordSet.close();
     	this.database.close();
     	return results;
    }
    
	/**
	 * Called once, when the database file has no tables; createTables builds the schema and loads
	 * the currency rows.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	/**
	 * Called by the framework when the stored version is below DatabaseVersion; all the work
	 * happens in upgradeSchema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		this.upgradeSchema(db, oldVersion, newVersion);
	}
	
	/**
	 * Adds ramount over all receipts; voided ones add 0 because voidReceipt zeroes their amount.
	 */
	public double getTotalReceiptsAmount()
	{
		double t = 0.0d;
	 	 try
        	 {
         		this.database = this.getReadableDatabase();		            
        	 } 
     	catch(SQLiteException e){}

    	Cursor recordSet = null;  	 
        recordSet  = database.rawQuery("SELECT * FROM receipts", null);
        
        int recCount = recordSet.getCount();
     	if( recCount > 0 ) 
     	{    		
     		for( int i=0; i<recCount;i++)
     		{     			
     			recordSet.moveToNext();   
     			// Same text-to-double route as searchReceiptsTotal, so a NULL amount throws here
     			// as well.
     			double amt = Double.parseDouble(recordSet.getString(recordSet.getColumnIndex("ramount")));
     			t = t + amt;
     		}
     	}
     	recordSet.close();
     	this.database.close();
     	return t;
	}
	
	//get next receipt id
	public int getNextReceiptId()
	{
		// This returns one more than the highest id RECEIPTS ever handed out, or 1 for a table that
		// never held a row. RECEIPTS uses AUTOINCREMENT, which never reuses ids, so the last id
		// given out is read from sqlite_sequence as well: with ids 1 to 5 and receipt 5 deleted,
		// this returns 6, as the next insert gets.
		int id = 1;
		Cursor recordSet = null;  	 
		this.database = this.getReadableDatabase();
        // The second SELECT puts the last used AUTOINCREMENT value in the id column, with NULL for
        // the other two columns. UNION drops repeated rows, and the descending order puts the
        // largest value first. With ids 1 to 4 and a sequence value of 5 after 5 was deleted, the
        // first row is 5.
        recordSet  = database.rawQuery("SELECT id, rfrom, rby FROM RECEIPTS UNION SELECT seq, NULL, NULL FROM sqlite_sequence WHERE name = 'RECEIPTS' order by id desc", null);
        
        Receipt r = new Receipt();
        int recCount = recordSet.getCount();
     	// A table that has never held a row gives no rows from either SELECT, so id stays 1.
     	if( recCount > 0 ) 
     	{    		
     		
     			// Only the first row is read, which is the highest id because of the ORDER BY.
     			recordSet.moveToNext();   
     			r.setId(recordSet.getString(recordSet.getColumnIndex("id")));
     			r.setFrom(recordSet.getString(recordSet.getColumnIndex("rfrom")));
     			r.setBy(recordSet.getString(recordSet.getColumnIndex("rby")));
     			// Integer.valueOf parses the id text; the rfrom and rby fields set just above take
     			// no part in the result.
     			id = Integer.valueOf(r.getId()) + 1;
     	}
     	recordSet.close();
     	database.close();
     	return id;
		
	}
        
    /**
     * Looks up one receipt by id. With no match it returns a Receipt whose fields were never set,
     * not null, so callers must check the id.
     */
    public Receipt getReceipt( String id )
	{
    	Cursor recordSet = null;
    	this.database = this.getReadableDatabase();	 
        recordSet  = this.database.rawQuery("SELECT * FROM RECEIPTS where id = ?", new String[] { String.valueOf(id) });
        Receipt r = new Receipt();
        
        int recCount = recordSet.getCount();
     	if( recCount > 0 ) 
     	{    		
     		// id is the primary key, so this loop runs at most once.
     		for( int i=0; i<recCount;i++)
     		{     			
     			recordSet.moveToNext(); 
     			r.setId(recordSet.getString(recordSet.getColumnIndex("id")));
     			r.setFrom(recordSet.getString(recordSet.getColumnIndex("rfrom")));
     			r.setBy(recordSet.getString(recordSet.getColumnIndex("rby")));
     			r.setDate(recordSet.getString(recordSet.getColumnIndex("rdate")));
     			r.setTime(recordSet.getString(recordSet.getColumnIndex("rtime")));
     			r.setAmount(recordSet.getString(recordSet.getColumnIndex("ramount")));
     			r.setMethod(recordSet.getString(recordSet.getColumnIndex("rmethod")));
     			r.setFor(recordSet.getString(recordSet.getColumnIndex("rfor")));
     			r.setCurrency(recordSet.getString(recordSet.getColumnIndex("rcurrency"))); 
     			r.setVoid(recordSet.getString(recordSet.getColumnIndex("voidme"))); 
     		}           	
     	}
     	recordSet.close();
     	this.database.close();     	  	
     	return r;
	}
    
       /**
        * Reads the company row and creates a blank one when none exists, so saveCompanyDetails
        * always has a row to update after this has run once.
        */
       public CompanyDetails getCompanyDetails()
	{
    	Cursor recordSet = null;
    	this.database = this.getReadableDatabase();	 
        recordSet  = this.database.rawQuery("SELECT * FROM CompanyDetails", null);
        CompanyDetails r = new CompanyDetails();
        
        // The count comes from the cursor opened before the insert, so after this branch the loop
        // below is skipped and the blank object is returned without a logo.
        if( recordSet.getCount() == 0 )
        {
        	// logo is left out of the insert, so it starts as NULL.
        	this.database.execSQL("INSERT INTO companydetails (companyname,personname,address,taxid,emailid,contactnumber) VALUES('','','','','','')");
        	r.setName("");
			r.setPersonName("");
			r.setAddress("");
			r.setTaxNumber("");
			r.setEmail("");
			r.setContact("");
        }
        
        int recCount = recordSet.getCount();
     	if( recCount > 0 )
     	{    		
     		// If the table somehow holds several rows, each overwrites the same object and the
     		// last row read is returned.
     		for( int i=0; i<recCount;i++)
     		{     			
     			recordSet.moveToNext(); 
     			r.setName(recordSet.getString(recordSet.getColumnIndex("companyname")));
     			r.setPersonName(recordSet.getString(recordSet.getColumnIndex("personname")));
     			r.setAddress(recordSet.getString(recordSet.getColumnIndex("address")));
     			r.setTaxNumber(recordSet.getString(recordSet.getColumnIndex("taxid")));
     			r.setEmail(recordSet.getString(recordSet.getColumnIndex("emailid")));
     			r.setContact(recordSet.getString(recordSet.getColumnIndex("contactnumber")));
     			// getBlob returns the raw logo bytes, or null when no logo was saved.
     			r.setLogo(recordSet.getBlob(recordSet.getColumnIndex("logo")));
     		}           	
     	}
     	recordSet.close();
     	this.database.close();     	  	
     	return r;
	}
        
    /**
     * Same lookup pattern as getReceipt; an unknown id gives an empty Customer, not null.
     */
    public Customer getCustomer( String id )
	{
    	Cursor recordSet = null;
    	this.database = this.getReadableDatabase();	 
        recordSet  = this.database.rawQuery("SELECT * FROM customers where id = ?", new String[] { String.valueOf(id) });
        Customer r = new Customer();
        
        int recCount = recordSet.getCount();
     	if( recCount > 0 ) 
     	{    		
     		for( int i=0; i<recCount;i++)
     		{     			
     			recordSet.moveToNext(); 
     			r.setId(recordSet.getString(recordSet.getColumnIndex("id")));
     			r.setName(recordSet.getString(recordSet.getColumnIndex("cname")));
     			r.setPhone(recordSet.getString(recordSet.getColumnIndex("cphone")));
     			r.setEmail(recordSet.getString(recordSet.getColumnIndex("cemail"))); 
     		}           	
     	}
     	recordSet.close();
     	this.database.close();     	  	
     	return r;
	}
    
    /**
     * The voucher's id column becomes its voucher number; an unknown id gives an empty
     * PaymentVoucherData.
     */
    public PaymentVoucherData getPaymentVoucher( String id )
	{
    	Cursor recordSet = null;
    	this.database = this.getReadableDatabase();	 
        recordSet  = this.database.rawQuery("SELECT * FROM payment_voucher where id = ?", new String[] { String.valueOf(id) });
        PaymentVoucherData r = new PaymentVoucherData();
        
        int recCount = recordSet.getCount();
     	if( recCount > 0 ) 
     	{    		
     		for( int i=0; i<recCount;i++)
     		{     			
     			recordSet.moveToNext(); 
     			r.setVoucherNo(recordSet.getString(recordSet.getColumnIndex("id")));
     			r.setPaidTo(recordSet.getString(recordSet.getColumnIndex("paidto")));
     			r.setPaidBy(recordSet.getString(recordSet.getColumnIndex("paidby")));
     			r.setDate(recordSet.getString(recordSet.getColumnIndex("pdate")));
     			r.setTime(recordSet.getString(recordSet.getColumnIndex("ptime")));
     			r.setAmount(recordSet.getString(recordSet.getColumnIndex("amount")));
     			r.setPaidMethod(recordSet.getString(recordSet.getColumnIndex("paidmethod")));
     			r.setPaidFor(recordSet.getString(recordSet.getColumnIndex("paidfor")));
     			r.setPaidCurrency(recordSet.getString(recordSet.getColumnIndex("paidcurrency"))); 
     		}           	
     	}
     	recordSet.close();
     	this.database.close();     	  	
     	return r;
	}
		
	/**
	 * Inserts a receipt as not voided and returns the new row id; SQLiteDatabase.insert returns -1
	 * when the insert fails.
	 */
	public long insertReceipt(Receipt r)
	{
		long newInsertedId = 0;
		this.database = this.getReadableDatabase();
	    ContentValues values = new ContentValues();
	    values.put("rfrom", r.getFrom());
	    // rfromid is filled from getFrom, the same value as rfrom.
	    values.put("rfromid", r.getFrom());
	    values.put("rby", r.getBy() );
	    values.put("rfor", r.getFor());
	    values.put("ramount", r.getAmount());
	    values.put("rmethod", r.getMethod());
	    values.put("rdate", r.getDate());
	    values.put("rtime", r.getTime());
	    values.put("rcurrency", r.getCurrency());
	    // Stored as the text "0", the value voidReceipt later changes to '1'.
	    values.put("voidme", "0");
	    newInsertedId = this.database.insert("RECEIPTS", null, values); 
	    this.database.close();
	    return newInsertedId;
	}
	
	/**
	 * Returns the new customer's id, or -1 if the insert fails; the id comes from AUTOINCREMENT
	 * and is not read from the Customer passed in.
	 */
	public long insertCustomer(Customer c)
	{
		long newInsertedId = 0;
		this.database = this.getReadableDatabase();
	    ContentValues values = new ContentValues();
	    values.put("cname", c.getName());
	    values.put("cphone", c.getPhone() );
	    values.put("cemail", c.getEmail());
	    
	    newInsertedId = this.database.insert("Customers", null, values); 
	    this.database.close();
	    return newInsertedId;
	}
		
    /**
     * Like searchReceiptsTotal's match, plus a prefix match on rdate, so s = "2024" also finds
     * receipts dated from that year when rdate starts with the year. It returns the Receipt rows
     * in table order, since there is no ORDER BY.
     */
    public ArrayList searchReceipts( String s, String fs, String fd )
    {
    	this.database = this.getReadableDatabase();       	
    	String selectQuery = "SELECT  * FROM RECEIPTS where ( rfrom like ? or rby like ? or ramount like ? or rfor like ? or id like ? or rdate like ?) ";
    	Log.d("query", selectQuery );
        ArrayList results = new ArrayList();        
        // Bound values follow the placeholders in order, so rfor, the fourth one, is the only
        // column matched as a substring.
        Cursor cursor = this.database.rawQuery(selectQuery, new String[] { s + "%", s + "%", s + "%", "%" + s + "%", s + "%", s + "%" });
        if (cursor.moveToFirst())
        {
            do {            	
            	Receipt r = new Receipt();
            	r.setId(cursor.getString(cursor.getColumnIndex("id")));
            	r.setFrom(cursor.getString(cursor.getColumnIndex("rfrom")));
            	r.setBy(cursor.getString(cursor.getColumnIndex("rby")));
            	r.setDate(cursor.getString(cursor.getColumnIndex("rdate")));
            	r.setTime(cursor.getString(cursor.getColumnIndex("rtime")));
            	r.setAmount(cursor.getString(cursor.getColumnIndex("ramount")));
            	r.setMethod(cursor.getString(cursor.getColumnIndex("rmethod")));
            	r.setFor(cursor.getString(cursor.getColumnIndex("rfor")));
            	r.setCurrency(cursor.getString(cursor.getColumnIndex("rcurrency")));            	
            	r.setVoid(cursor.getString(cursor.getColumnIndex("voidme")));
            	results.add( r );
            } while (cursor.moveToNext());
        }
        // Closed before the database handle, as in the other readers.
        cursor.close();
        this.database.close();
        return results;        
    }
}
