/*
 * Works out two fees for a product: a referral fee, found by matching the product's category text
 * against a fixed table, and a fulfillment fee, picked from size and weight tiers. The table is
 * filled once in the injected constructor, and the methods shown only read it afterwards. Every
 * lookup walks that HashMap, so wherever the code returns on the "first match", the result follows
 * HashMap iteration order. calculateReferralPercentageAmountUs moves from exact lookups to
 * substring matches with price-tiered formulas, then to loose matches, then to a 15% default.
 * calculateFulfillmentTierUs calls calculateOutboundShippingWeightUs for the weight behind its
 * oversize surcharges, and SpecialCategoryType supplies the labels that both build threshold keys
 * and select formula branches.
 */
package com.SolveDex.util;

import android.content.Context;
import android.text.TextUtils;

import com.SolveDex.R;
import com.SolveDex.models.PbReferralFeeUs;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.amazonUs.FulfillmentTierUs;
import com.SolveDex.models.greatScout.GsProductData;
import com.SolveDex.models.greatScout.GsReferralPercentageAmount;
import com.visionsmarts.pic2shop.client.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PbAmazonUsInstance {

    /**
     * Keys are category names. Most are plain names in several spellings, such as "Home & Garden",
     * "Home And Garden" and "Home and Garden". SpecialCategoryType labels instead get a space and
     * a price marker, as in "Baby <10" or "Watches >1500". Each value carries two numbers, read
     * through getReferralPercentageFee and getReferralAmountFee. HashMap iteration order is
     * unspecified, so adding or removing a key can change which entry a first-match loop below
     * returns.
     */
    private Map<String, PbReferralFeeUs> referralPercentageAmountFeesMap;

    /**
     * Fills the table with plain put calls, and a key put twice keeps the later value. The first
     * number of each threshold entry matches the percentage used by the tiered formulas in
     * calculateReferralPercentageAmountUs. For example, "Beauty <10" holds 0.08, and the Beauty
     * formula charges 8 percent of prices up to 10.
     */
    @Inject
    public PbAmazonUsInstance() {
        if (referralPercentageAmountFeesMap == null) {
            referralPercentageAmountFeesMap = new HashMap<>();
            // Threshold keys are built with String.format on SpecialCategoryType.toString(), which
            // returns the label, so this key is "Baby <10". Every formula branch rebuilds its key
            // with the same format call to read the percentage back. The number after the marker
            // is also what the price loop parses as the threshold.
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.BABY.toString(), "<10"), new PbReferralFeeUs(0.08f, 0.3f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.BABY.toString(), ">10"), new PbReferralFeeUs(0.15f, 0.3f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.BEAUTY.toString(), "<10"), new PbReferralFeeUs(0.08f, 0.3f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.BEAUTY.toString(), ">10"), new PbReferralFeeUs(0.15f, 0.3f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.HEALTH_PERSONAL_CARE.toString(), "<10"), new PbReferralFeeUs(0.08f, 0.3f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.HEALTH_PERSONAL_CARE.toString(), ">10"), new PbReferralFeeUs(0.15f, 0.3f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.FURNITURE.toString(), "<200"), new PbReferralFeeUs(0.15f, 0.3f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.FURNITURE.toString(), ">200"), new PbReferralFeeUs(0.1f, 0.3f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.JEWELRY.toString(), "<250"), new PbReferralFeeUs(0.2f, 0.3f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.JEWELRY.toString(), ">250"), new PbReferralFeeUs(0.05f, 0.3f));
            // These grocery-and-gourmet entries hold -1 as their second number. Both grocery
            // formula branches set the minimum fee to -1 instead of the 0.3 that most other tiered
            // branches use.
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.GROCERY_GOURMET.toString(), "<15"), new PbReferralFeeUs(0.08f, -1f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.GROCERY_GOURMET.toString(), ">15"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.GROCERY.toString(), "<15"), new PbReferralFeeUs(0.08f, 0.3f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.GROCERY.toString(), ">15"), new PbReferralFeeUs(0.15f, 0.3f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.MAJOR_APPLIANCES.toString(), "<300"), new PbReferralFeeUs(0.15f, 0.3f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.MAJOR_APPLIANCES.toString(), ">300"), new PbReferralFeeUs(0.08f, 0.3f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.ELECTRONIC_ACCESSORIES.toString(), "<100"), new PbReferralFeeUs(0.15f, 0.3f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.ELECTRONIC_ACCESSORIES.toString(), ">100"), new PbReferralFeeUs(0.08f, 0.3f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.ELECTRONICS.toString(), "<100"), new PbReferralFeeUs(0.15f, 0.3f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.ELECTRONICS.toString(), ">100"), new PbReferralFeeUs(0.08f, 0.3f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.POWER_SUPPLY.toString(), "<100"), new PbReferralFeeUs(0.15f, 0.3f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.POWER_SUPPLY.toString(), ">100"), new PbReferralFeeUs(0.08f, 0.3f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.POWER_SUPPLIES_OR_PROTECTION.toString(), "<100"), new PbReferralFeeUs(0.15f, 0.3f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.POWER_SUPPLIES_OR_PROTECTION.toString(), ">100"), new PbReferralFeeUs(0.08f, 0.3f));
            // Collectible categories have three keys. "<100" and ">100" both parse to a threshold
            // of 100, and ">1000" parses to 1000. In the price loop, the threshold-100 keys return
            // for prices above 100 up to 1000, the ">1000" key returns above 1000, and a price of
            // 100 or less gets no tiered result from them.
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.ENTERTAINMENT_COLLECTIBLES.toString(), "<100"), new PbReferralFeeUs(0.2f, -1f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.ENTERTAINMENT_COLLECTIBLES.toString(), ">100"), new PbReferralFeeUs(0.1f, -1f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.ENTERTAINMENT_COLLECTIBLES.toString(), ">1000"), new PbReferralFeeUs(0.06f, -1f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.COLLECTIBLE_COINS.toString(), "<250"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.COLLECTIBLE_COINS.toString(), ">250"), new PbReferralFeeUs(0.1f, 1f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.COLLECTIBLE_COINS.toString(), ">1000"), new PbReferralFeeUs(0.06f, 1f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.SPORTS_COLLECTIBLES.toString(), "<100"), new PbReferralFeeUs(0.2f, -1f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.SPORTS_COLLECTIBLES.toString(), ">100"), new PbReferralFeeUs(0.1f, -1f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.SPORTS_COLLECTIBLES.toString(), ">1000"), new PbReferralFeeUs(0.06f, -1f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.WIRELESS_ACCESSORY.toString(), "<100"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.WIRELESS_ACCESSORY.toString(), ">100"), new PbReferralFeeUs(0.08f, -1f));
            // Watch and apparel-accessory entries hold 0.03 as their second number.
            // calculateAmountReferralFeeUs returns that value for them. The tiered branches in
            // calculateReferralPercentageAmountUs ignore it and set a 0.3 minimum fee themselves.
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.WATCHES.toString(), "<1500"), new PbReferralFeeUs(0.16f, 0.03f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.WATCHES.toString(), ">1500"), new PbReferralFeeUs(0.03f, 0.03f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.WATCH.toString(), "<1500"), new PbReferralFeeUs(0.16f, 0.03f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.WATCH.toString(), ">1500"), new PbReferralFeeUs(0.03f, 0.03f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.SHOES.toString(), "<75"), new PbReferralFeeUs(0.15f, 0.03f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.SHOES.toString(), ">75"), new PbReferralFeeUs(0.18f, 0.03f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.HANDBAGS.toString(), "<75"), new PbReferralFeeUs(0.15f, 0.03f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.HANDBAGS.toString(), ">75"), new PbReferralFeeUs(0.18f, 0.03f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.SUNGLASSES.toString(), "<75"), new PbReferralFeeUs(0.15f, 0.03f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.SUNGLASSES.toString(), ">75"), new PbReferralFeeUs(0.18f, 0.03f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.EYEWEAR.toString(), "<75"), new PbReferralFeeUs(0.15f, 0.03f));
            referralPercentageAmountFeesMap.put(String.format("%s %s", SpecialCategoryType.EYEWEAR.toString(), ">75"), new PbReferralFeeUs(0.18f, 0.03f));
            // Keys from here on carry no price marker. The price loop therefore parses no
            // threshold for them, and only the exact, case-insensitive or loose substring steps
            // can select them.
            referralPercentageAmountFeesMap.put(String.format("Amazon Device Accessories"), new PbReferralFeeUs(0.45f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Amazon Kindle"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Apparel"), new PbReferralFeeUs(0.17f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Books"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Book"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Camera and Photo"), new PbReferralFeeUs(0.08f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Camera And Photo"), new PbReferralFeeUs(0.08f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Cell Phone Devices"), new PbReferralFeeUs(0.08f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Consumer Electronics"), new PbReferralFeeUs(0.08f, 1f));
            referralPercentageAmountFeesMap.put(String.format("DVD"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Home & Garden"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Home And Garden"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Home and Garden"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Decor"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Pet Supplies"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Kitchen"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Music"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Musical Instruments"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Office Products"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Office Product"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Outdoors"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Outdoor Living"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Lawn & Patio"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Outdoor Recreation"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Outdoor Recreation Product"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Sports and Outdoors"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Sports And Outdoors"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Sporting Goods"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Personal Computers"), new PbReferralFeeUs(0.06f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Personal Computer"), new PbReferralFeeUs(0.06f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Software & Computer/Video Games"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Software And Computer/Video Games"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Software and Computer/Video Games"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Software & Computer"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Software And Computer"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Software and Computer"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Software"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Computer"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Software Games"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Software Game"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Video Game"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Video Games"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Abis Video Games"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Abis Video Game"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Sports"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Tools & Home Improvement"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Tools And Home Improvement"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Tools and Home Improvement"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Tools"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Home Improvement"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Home"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Art and Craft Supply"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Toys & Games"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Toys And Games"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Toys and Games"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Unlocked Cell Phones"), new PbReferralFeeUs(0.08f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Video & DVD"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Video And DVD"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Video and DVD"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Video"), new PbReferralFeeUs(0.15f, -1f));
            // This is the same key and value as the earlier "DVD" put, so the table still holds a
            // single "DVD" entry.
            referralPercentageAmountFeesMap.put(String.format("DVD"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Video Game Consoles"), new PbReferralFeeUs(0.08f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Console Video Games"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Console Video Game"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Gaming Mice"), new PbReferralFeeUs(0.08f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Keyboards"), new PbReferralFeeUs(0.08f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Keyboard"), new PbReferralFeeUs(0.08f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Computer Input Device"), new PbReferralFeeUs(0.08f, 1f));
            referralPercentageAmountFeesMap.put(String.format("PC Accessory"), new PbReferralFeeUs(0.08f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Game Consoles"), new PbReferralFeeUs(0.08f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Everything Else"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("3D Printable Designs"), new PbReferralFeeUs(0.50f, -1f));
            referralPercentageAmountFeesMap.put(String.format("3D Printed Products"), new PbReferralFeeUs(0.12f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Automotive & Powersports"), new PbReferralFeeUs(0.12f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Automotive And Powersports"), new PbReferralFeeUs(0.12f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Automotive and Powersports"), new PbReferralFeeUs(0.12f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Automotive"), new PbReferralFeeUs(0.12f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Automotive Parts and Accessories"), new PbReferralFeeUs(0.12f, 1f));
            // Tire and wheel rows pair with the automotive-parts rule in
            // calculateReferralPercentageAmountUs, which swaps the category for a product type of
            // tires or wheels. The exact lookup by product type is case-sensitive, so the type's
            // capitalization decides whether it hits "Tires" or "Wheels" directly or only through
            // the later substring loops.
            referralPercentageAmountFeesMap.put(String.format("Tyres"), new PbReferralFeeUs(0.1f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Tyre"), new PbReferralFeeUs(0.1f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Wheels"), new PbReferralFeeUs(0.1f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Wheel"), new PbReferralFeeUs(0.1f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Powersports"), new PbReferralFeeUs(0.12f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Tires"), new PbReferralFeeUs(0.1f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Wheels"), new PbReferralFeeUs(0.1f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Clothing & Accessories"), new PbReferralFeeUs(0.17f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Clothing And Accessories"), new PbReferralFeeUs(0.17f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Clothing and Accessories"), new PbReferralFeeUs(0.17f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Clothing"), new PbReferralFeeUs(0.17f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Clothes"), new PbReferralFeeUs(0.17f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Wireless Accessories"), new PbReferralFeeUs(0.08f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Collectible Books"), new PbReferralFeeUs(0.15f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Gift Cards"), new PbReferralFeeUs(0.2f, -1f));
            referralPercentageAmountFeesMap.put(String.format("Personal Care Appliances"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Independent Design"), new PbReferralFeeUs(0.25f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Industrial & Scientific"), new PbReferralFeeUs(0.12f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Industrial And Scientific"), new PbReferralFeeUs(0.12f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Industrial and Scientific"), new PbReferralFeeUs(0.12f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Industrial"), new PbReferralFeeUs(0.12f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Scientific"), new PbReferralFeeUs(0.12f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Food Service And Janitorial & Sanitation"), new PbReferralFeeUs(0.12f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Food Service and Janitorial & Sanitation"), new PbReferralFeeUs(0.12f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Food Service And Janitorial And Sanitation"), new PbReferralFeeUs(0.12f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Food Service and Janitorial and Sanitation"), new PbReferralFeeUs(0.12f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Food Service And Janitorial"), new PbReferralFeeUs(0.12f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Food Service and Janitorial"), new PbReferralFeeUs(0.12f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Food Service"), new PbReferralFeeUs(0.12f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Sanitation"), new PbReferralFeeUs(0.12f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Luggage & Travel Accessories"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Luggage And Travel Accessories"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Luggage and Travel Accessories"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Luggage"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Travel Accessories"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Luggage & Travel"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Luggage And Travel"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Luggage and Travel"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Travel"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Accessory or part or supply"), new PbReferralFeeUs(0.15f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Portable audio"), new PbReferralFeeUs(0.08f, 1f));
            referralPercentageAmountFeesMap.put(String.format("Lab supply"), new PbReferralFeeUs(0.12f, 1f));
        }
    }

    /**
     * Returns the referral fee for a product, trying these steps in order. First, an exact lookup
     * by category label. Next, an exact lookup by product type, then an exact lookup by the label
     * or, when there is none, the lowercased base category. Then a case-insensitive label match,
     * then substring matches that run price-tiered formulas for threshold keys, then loose
     * substring matches in either direction, and finally a fixed 15% result. Each step returns a
     * differently filled object: percentage only, percentage with amount and minimum fee, or a
     * three-argument form.
     */
    public GsReferralPercentageAmount calculateReferralPercentageAmountUs(Product product, GsProductData gsProductData, float productPrice) {
        String productCategory = ProductUtil.getProductBaseCategory(product, gsProductData);
        String productNextCategories = ProductUtil.getAllProductCategories(product, gsProductData);

        // With neither a base category nor a category list there is nothing to match, so null is
        // returned before any lookup. Past this point at least one of the two is non-null, which
        // keeps categoryToSearch below from ever being null.
        if (productCategory == null && productNextCategories == null) {
            return null;
        }

        String productCategoryLabel = null;
        String productType = null;

        // The category label and product type come only from gsProductData. When it is null both
        // stay null, and matching relies on the category strings from ProductUtil alone.
        if (gsProductData != null) {
            productCategoryLabel = gsProductData.getCategory();
            productType = GsProductUtil.getProductDataProductType(gsProductData);
        }

        // Tires and wheels under automotive parts are priced by their own table rows, so a product
        // type of "tires" or "wheels" (any case) replaces both the base category and the category
        // list. Example: base "Automotive Parts & Accessories" with type "Wheels" makes both
        // strings "Wheels", which become "wheels" after the lowercasing below.
        if (gsProductData != null && productCategory != null && productCategory.toLowerCase().contains("automotive parts")) {
            productType = GsProductUtil.getProductDataProductType(gsProductData);
            if (productType != null && (productType.equalsIgnoreCase("tires") || productType.equalsIgnoreCase("wheels"))) {
                productCategory = productType;
                productNextCategories = productCategory;
            }
        }

        // Lowercasing happens before the split. The category list is therefore lowercase except
        // for productType, which is appended unchanged and can keep upper-case letters.
        if (productCategory != null) {
            productCategory = productCategory.toLowerCase();
        }

        if (productNextCategories != null) {
            productNextCategories = productNextCategories.toLowerCase();
        }

        // The full category list is preferred over the single base category. Example: a list "Home
        // & Kitchen|Kitchen & Dining" with type "Kitchen" gives "home & kitchen|kitchen &
        // dining|Kitchen".
        String categoryToSearch = productNextCategories != null ? productNextCategories : productCategory;

        if (productType != null) {
            categoryToSearch = categoryToSearch.concat("|").concat(productType);
        }

        // The split on the escaped pipe gives one entry per category level. An empty middle
        // segment, for example from a doubled pipe, becomes an empty string, and the matching
        // loops skip it through TextUtils.isEmpty.
        List<String> categories = Arrays.asList(categoryToSearch.split("\\|"));

        // Because && binds tighter than ||, the first alternative reads (gsProductData != null &&
        // group is apparel), and every later alternative repeats its own null check. When the
        // product group is apparel, shoes, clothing, eyewear, watches or watch, in any case, the
        // group replaces the category label.
        if (gsProductData != null && (gsProductData.getProductGroup() != null && gsProductData.getProductGroup().equalsIgnoreCase("apparel")) ||
                (gsProductData != null && gsProductData.getProductGroup() != null && gsProductData.getProductGroup().equalsIgnoreCase("shoes")) ||
                (gsProductData != null && gsProductData.getProductGroup() != null && gsProductData.getProductGroup().equalsIgnoreCase("clothing")) ||
                (gsProductData != null && gsProductData.getProductGroup() != null && gsProductData.getProductGroup().equalsIgnoreCase("eyewear")) ||
                (gsProductData != null && gsProductData.getProductGroup() != null && gsProductData.getProductGroup().equalsIgnoreCase("watches")) ||
                (gsProductData != null && gsProductData.getProductGroup() != null && gsProductData.getProductGroup().equalsIgnoreCase("watch"))) {
            productCategoryLabel = gsProductData.getProductGroup();
        }

        // This check runs the same six values against getType() after the group check, so when
        // both qualify the type wins. Example: group "Apparel" and type "Shoes" leave the label
        // "Shoes".
        if (gsProductData != null && (gsProductData.getType() != null && gsProductData.getType().equalsIgnoreCase("apparel")) ||
                (gsProductData != null && gsProductData.getType() != null && gsProductData.getType().equalsIgnoreCase("shoes")) ||
                (gsProductData != null && gsProductData.getType() != null && gsProductData.getType().equalsIgnoreCase("clothing")) ||
                (gsProductData != null && gsProductData.getType() != null && gsProductData.getType().equalsIgnoreCase("eyewear")) ||
                (gsProductData != null && gsProductData.getType() != null && gsProductData.getType().equalsIgnoreCase("watches")) ||
                (gsProductData != null && gsProductData.getType() != null && gsProductData.getType().equalsIgnoreCase("watch"))) {
            productCategoryLabel = gsProductData.getType();
        }

        // A null label, or the value "?", falls back to the lowercased base category. Any other
        // label becomes the only entry of the category list, so every later substring step matches
        // on it instead of the product's category path. An exact, case-sensitive hit on that label
        // returns the percentage alone.
        if (productCategoryLabel == null || productCategoryLabel.equals("?")) {
            productCategoryLabel = productCategory;
        } else {
            categories = Arrays.asList(productCategoryLabel);
            PbReferralFeeUs referralFees = referralPercentageAmountFeesMap.get(productCategoryLabel);

            if (referralFees != null) {
                return new GsReferralPercentageAmount(referralFees.getReferralPercentageFee());
            }
        }

        // Exact lookup by product type. It is case-sensitive, so "Tires" finds its row while
        // "tires" does not. A hit returns only the percentage.
        if (productType != null) {
            PbReferralFeeUs referralFees = referralPercentageAmountFeesMap.get(productType);
            if (referralFees != null) {
                return new GsReferralPercentageAmount(referralFees.getReferralPercentageFee());
            }
        }

        // Exact lookup by the label, which here may be the lowercased base category. The map keys
        // are mixed case, so a lowercased name hits only a key written wholly in lowercase.
        // HashMap.get(null) returns null, so a null label falls through.
        PbReferralFeeUs referralFees = referralPercentageAmountFeesMap.get(productCategoryLabel);

        if (referralFees != null) {
            return new GsReferralPercentageAmount(referralFees.getReferralPercentageFee());
        }

        // Compares the whole label, ignoring case, with each lowercased key. This catches a label
        // such as "home and garden" that the exact lookups missed. The result carries the
        // percentage, -1 in the middle argument and the entry's second number.
        for (Map.Entry<String, PbReferralFeeUs> referralFeeUsEntry : referralPercentageAmountFeesMap.entrySet()) {
            final String key = referralFeeUsEntry.getKey().toLowerCase();
            final PbReferralFeeUs feeUs = referralFeeUsEntry.getValue();

            if (feeUs != null) {
                if (productCategoryLabel != null && (productCategoryLabel.equalsIgnoreCase(key))) {
                    return new GsReferralPercentageAmount(feeUs.getReferralPercentageFee(), -1, feeUs.getReferralAmountFee());
                }
            }
        }

        // Walks the table again. For each entry, every category (in the order ListReverser yields
        // them) is tested as a substring of the lowercased key, and only keys with a price marker
        // can return. For a category with a pair of threshold keys, HashMap order decides which
        // key is reached first. The branches then choose by the parsed threshold and the price.
        for (Map.Entry<String, PbReferralFeeUs> referralFeeUsEntry : referralPercentageAmountFeesMap.entrySet()) {
            final String key = referralFeeUsEntry.getKey().toLowerCase();
            final PbReferralFeeUs feeUs = referralFeeUsEntry.getValue();

            if (feeUs != null) {
                if (productCategoryLabel != null && (productCategoryLabel.equalsIgnoreCase(key))) {
                    return new GsReferralPercentageAmount(feeUs.getReferralPercentageFee(), productPrice, feeUs.getReferralAmountFee());
                }

                // Only a key that contains the category counts here, not the reverse. Example:
                // "electronics" lies inside "electronics <100", "electronics accessories >100" and
                // "consumer electronics". Whichever of these the HashMap yields first is run
                // through the branches below.
                for (String subCategoryFromList : new ListReverser<String>(categories)) {
                    if (!TextUtils.isEmpty(subCategoryFromList) && key.toLowerCase().contains(subCategoryFromList.toLowerCase())) {
                        // Price threshold taken from the key suffix ("<10", ">100", ...), -1 when absent
                        float minimumPrice = -1f;

                        // Example: "jewelry <250".split("<") gives ["jewelry ", "250"], so the
                        // threshold becomes 250.
                        String[] minPriceSplitParts = key.split("<");

                        if (minPriceSplitParts.length > 1) {
                            // A marker followed by text that is not a number prints the stack
                            // trace and leaves the threshold at -1, which matches no branch
                            // condition below.
                            try {
                                minimumPrice = Float.parseFloat(minPriceSplitParts[1]);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        // Both markers write to the same variable, so "baby <10" and "baby >10"
                        // each give 10. The branch then picks the tier from the price, not from
                        // which of the pair matched. Each table key has one marker, so this second
                        // split never replaces a number found by the first.
                        String[] maxPriceSplitParts = key.split(">");
                        if (maxPriceSplitParts.length > 1) {
                            try {
                                minimumPrice = Float.parseFloat(maxPriceSplitParts[1]);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        // Beauty tier with threshold 10. A price of 10 or less pays 8 percent of
                        // the price. Above 10, the amount is 15 percent of the excess plus 8.
                        // Example: price 20 gives (10 * 15) / 100 + 8 = 9.5, reported with the
                        // percentage of "Beauty >10" and a 0.3 minimum fee.
                        if (key.contains(SpecialCategoryType.BEAUTY.toString().toLowerCase())) {
                            GsReferralPercentageAmount referralPercentageAmount = new GsReferralPercentageAmount();
                            referralPercentageAmount.setMinimumFee(0.3f);

                            if (Float.compare(minimumPrice, 10f) == 0) {
                                if (Float.compare(productPrice, 10f) <= 0) {
                                    float result = (productPrice * 8) / 100;
                                    referralPercentageAmount.setAmount(result);
                                    // The percentage is read by rebuilding the key with the same
                                    // format as the constructor, so the label and marker here must
                                    // match the constructor entry exactly. If they drift apart,
                                    // get returns null and the call throws.
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.BEAUTY, "<10")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                } else {
                                    float result = (((productPrice - 10) * 15) / 100) + 8;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.BEAUTY, ">10")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                }
                            }
                        } else if (key.contains(SpecialCategoryType.COLLECTIBLE_COINS.toString().toLowerCase())) {
                            // Coin tiers return only the matched entry's percentage: threshold 250
                            // covers prices above 250 up to 1000, and threshold 1000 covers prices
                            // above 1000. "Collectible Coins <250" also parses to 250, so for a
                            // price of 500 the percentage is 0.15 or 0.1, depending on which coin
                            // key the HashMap yields first. A price of 250 or less returns nothing
                            // here.
                            if (Float.compare(minimumPrice, 250f) == 0) {
                                if (Float.compare(productPrice, 250f) > 0 && Float.compare(productPrice, 1000f) <= 0) {
                                    return new GsReferralPercentageAmount(feeUs.getReferralPercentageFee());
                                }
                            } else if (Float.compare(minimumPrice, 1000f) == 0) {
                                if (Float.compare(productPrice, 1000f) > 0) {
                                    return new GsReferralPercentageAmount(feeUs.getReferralPercentageFee());
                                }
                            }
                        }

                        // This if-chain is separate from the Beauty and coin chain above, so a key
                        // that passed through those without returning is tested again here. Baby
                        // follows the Beauty tiers. Example: price 8 gives 8 * 8 / 100 = 0.64.
                        if (key.contains(SpecialCategoryType.BABY.toString().toLowerCase())) {
                            GsReferralPercentageAmount referralPercentageAmount = new GsReferralPercentageAmount();
                            referralPercentageAmount.setMinimumFee(0.3f);

                            if (Float.compare(minimumPrice, 10f) == 0) {
                                if (Float.compare(productPrice, 10f) <= 0) {
                                    float result = (productPrice * 8) / 100;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.BABY, "<10")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                } else {
                                    float result = (((productPrice - 10) * 15) / 100) + 8;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.BABY, ">10")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                }
                            }
                        } else if (key.contains(SpecialCategoryType.ELECTRONIC_ACCESSORIES.toString().toLowerCase())) {
                            // Electronics Accessories is checked before plain Electronics because
                            // "electronics accessories" also contains "electronics". Swapping the
                            // order would take these percentages from the Electronics rows
                            // instead. Up to 100 the amount is 15 percent; above 100 it is 8
                            // percent of the excess plus 15. Example: price 200 gives 8 + 15 = 23.
                            GsReferralPercentageAmount referralPercentageAmount = new GsReferralPercentageAmount();
                            referralPercentageAmount.setMinimumFee(0.3f);

                            if (Float.compare(minimumPrice, 100f) == 0) {
                                if (Float.compare(productPrice, 100f) <= 0) {
                                    float result = (productPrice * 15) / 100;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.ELECTRONIC_ACCESSORIES, "<100")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                } else {
                                    float result = (((productPrice - 100) * 8) / 100) + 15;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.ELECTRONIC_ACCESSORIES, ">100")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                }
                            }
                        } else if (key.contains(SpecialCategoryType.ELECTRONICS.toString().toLowerCase())) {
                            // This branch is also entered for plain keys such as "consumer
                            // electronics". Those keys parse no threshold, so nothing is returned
                            // and the loop moves on to the next category or entry.
                            GsReferralPercentageAmount referralPercentageAmount = new GsReferralPercentageAmount();
                            referralPercentageAmount.setMinimumFee(0.3f);

                            if (Float.compare(minimumPrice, 100f) == 0) {
                                if (Float.compare(productPrice, 100f) <= 0) {
                                    float result = (productPrice * 15) / 100;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.ELECTRONICS, "<100")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                } else {
                                    float result = (((productPrice - 100) * 8) / 100) + 15;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.ELECTRONICS, ">100")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                }
                            }
                        } else if (key.contains(SpecialCategoryType.JEWELRY.toString().toLowerCase())) {
                            // Jewelry threshold is 250. Up to 250 the amount is 20 percent; above
                            // 250 it is 5 percent of the excess plus 20. Example: price 450 gives
                            // 200 * 5 / 100 + 20 = 30.
                            GsReferralPercentageAmount referralPercentageAmount = new GsReferralPercentageAmount();
                            referralPercentageAmount.setMinimumFee(0.3f);

                            if (Float.compare(minimumPrice, 250f) == 0) {
                                if (Float.compare(productPrice, 250f) <= 0) {
                                    float result = (productPrice * 20) / 100;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.JEWELRY, "<250")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                } else {
                                    float result = (((productPrice - 250) * 5) / 100) + 20;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.JEWELRY, ">250")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                }
                            }
                        } else if (key.contains(SpecialCategoryType.GROCERY_GOURMET.toString().toLowerCase())) {
                            // This check must stay ahead of plain Grocery, since "grocery &
                            // gourmet food" contains "grocery". Up to 15 the amount is 8 percent;
                            // above 15 it is 15 percent of the excess plus 8. Example: price 25
                            // gives 1.5 + 8 = 9.5, with a minimum fee of -1.
                            GsReferralPercentageAmount referralPercentageAmount = new GsReferralPercentageAmount();
                            referralPercentageAmount.setMinimumFee(-1);

                            if (Float.compare(minimumPrice, 15f) == 0) {
                                if (Float.compare(productPrice, 15f) <= 0) {
                                    float result = (productPrice * 8) / 100;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.GROCERY_GOURMET, "<15")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                } else {
                                    float result = (((productPrice - 15) * 15) / 100) + 8;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.GROCERY_GOURMET, ">15")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                }
                            }
                        } else if (key.contains(SpecialCategoryType.GROCERY.toString().toLowerCase())) {
                            // Plain Grocery uses the same threshold, formula and -1 minimum fee as
                            // the gourmet branch, but reads its percentage from the "Grocery"
                            // rows.
                            GsReferralPercentageAmount referralPercentageAmount = new GsReferralPercentageAmount();
                            referralPercentageAmount.setMinimumFee(-1);

                            if (Float.compare(minimumPrice, 15f) == 0) {
                                if (Float.compare(productPrice, 15f) <= 0) {
                                    float result = (productPrice * 8) / 100;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.GROCERY, "<15")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                } else {
                                    float result = (((productPrice - 15) * 15) / 100) + 8;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.GROCERY, ">15")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                }
                            }
                        } else if (key.contains(SpecialCategoryType.HEALTH_PERSONAL_CARE.toString().toLowerCase())) {
                            // Health & Personal Care uses the Beauty and Baby tiers: threshold 10
                            // and minimum fee 0.3. Example: price 30 gives (20 * 15) / 100 + 8 =
                            // 11.
                            GsReferralPercentageAmount referralPercentageAmount = new GsReferralPercentageAmount();
                            referralPercentageAmount.setMinimumFee(0.3f);

                            if (Float.compare(minimumPrice, 10f) == 0) {
                                if (Float.compare(productPrice, 10f) <= 0) {
                                    float result = (productPrice * 8) / 100;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.HEALTH_PERSONAL_CARE, "<10")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                } else {
                                    float result = (((productPrice - 10) * 15) / 100) + 8;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.HEALTH_PERSONAL_CARE, ">10")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                }
                            }
                        } else if (key.contains(SpecialCategoryType.FURNITURE.toString().toLowerCase())) {
                            // Furniture threshold is 200. Up to 200 the amount is 15 percent;
                            // above 200 it is 10 percent of the excess plus 15. Example: price 300
                            // gives 10 + 15 = 25.
                            GsReferralPercentageAmount referralPercentageAmount = new GsReferralPercentageAmount();
                            referralPercentageAmount.setMinimumFee(0.3f);

                            if (Float.compare(minimumPrice, 200f) == 0) {
                                if (Float.compare(productPrice, 200f) <= 0) {
                                    float result = (productPrice * 15) / 100;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.FURNITURE, "<200")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                } else {
                                    float result = (((productPrice - 200) * 10) / 100) + 15;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.FURNITURE, ">200")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                }
                            }
                        } else if (key.contains(SpecialCategoryType.WIRELESS_ACCESSORY.toString().toLowerCase())) {
                            // Unlike the neighbouring branches, this one does not call
                            // setMinimumFee. Its tiers match Electronics. Example: price 150 gives
                            // 50 * 8 / 100 + 15 = 19.
                            GsReferralPercentageAmount referralPercentageAmount = new GsReferralPercentageAmount();
                            if (Float.compare(minimumPrice, 100f) == 0) {
                                if (Float.compare(productPrice, 100f) <= 0) {
                                    float result = (productPrice * 15) / 100;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.WIRELESS_ACCESSORY, "<100")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                } else {
                                    float result = (((productPrice - 100) * 8) / 100) + 15;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.WIRELESS_ACCESSORY, ">100")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                }
                            }
                        } else if (key.contains(SpecialCategoryType.POWER_SUPPLY.toString().toLowerCase())) {
                            // Neither "power supply" nor "power supplies or protection" contains
                            // the other, so these two checks can be reordered freely. Example with
                            // the Electronics formula: price 100 gives 15, and price 250 gives 12
                            // + 15 = 27.
                            GsReferralPercentageAmount referralPercentageAmount = new GsReferralPercentageAmount();
                            referralPercentageAmount.setMinimumFee(0.3f);

                            if (Float.compare(minimumPrice, 100f) == 0) {
                                if (Float.compare(productPrice, 100f) <= 0) {
                                    float result = (productPrice * 15) / 100;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.POWER_SUPPLY, "<100")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                } else {
                                    float result = (((productPrice - 100) * 8) / 100) + 15;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.POWER_SUPPLY, ">100")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                }
                            }
                        } else if (key.contains(SpecialCategoryType.POWER_SUPPLIES_OR_PROTECTION.toString().toLowerCase())) {
                            // Same threshold and formula as Power Supply, with the percentage read
                            // from the "Power Supplies or Protection" rows.
                            GsReferralPercentageAmount referralPercentageAmount = new GsReferralPercentageAmount();
                            referralPercentageAmount.setMinimumFee(0.3f);

                            if (Float.compare(minimumPrice, 100f) == 0) {
                                if (Float.compare(productPrice, 100f) <= 0) {
                                    float result = (productPrice * 15) / 100;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.POWER_SUPPLIES_OR_PROTECTION, "<100")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                } else {
                                    float result = (((productPrice - 100) * 8) / 100) + 15;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.POWER_SUPPLIES_OR_PROTECTION, ">100")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                }
                            }
                        } else if (key.contains(SpecialCategoryType.MAJOR_APPLIANCES.toString().toLowerCase())) {
                            // Up to 300 the amount is 15 percent. Above 300 it is 8 percent of the
                            // excess plus 45, and 45 is 15 percent of 300, so the two tiers meet
                            // at 300. Example: price 400 gives 8 + 45 = 53.
                            GsReferralPercentageAmount referralPercentageAmount = new GsReferralPercentageAmount();
                            referralPercentageAmount.setMinimumFee(0.3f);

                            if (Float.compare(minimumPrice, 300f) == 0) {
                                if (Float.compare(productPrice, 300f) <= 0) {
                                    float result = (productPrice * 15) / 100;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.MAJOR_APPLIANCES, "<300")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                } else {
                                    float result = (((productPrice - 300) * 8) / 100) + 45;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.MAJOR_APPLIANCES, ">300")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                }
                            }
                        } else if (key.contains(SpecialCategoryType.SPORTS_COLLECTIBLES.toString().toLowerCase()) || key.contains(SpecialCategoryType.ENTERTAINMENT_COLLECTIBLES.toString().toLowerCase())) {
                            // Sports and entertainment collectibles follow the coin logic with
                            // threshold 100. The threshold-100 keys return their own percentage
                            // above 100 up to 1000, ">1000" returns above 1000, and prices of 100
                            // or less get nothing here. "<100" and ">100" share a threshold, so
                            // the percentage for a price of 500 comes from whichever the HashMap
                            // reaches first.
                            if (Float.compare(minimumPrice, 100f) == 0) {
                                if (Float.compare(productPrice, 100f) > 0 && Float.compare(productPrice, 1000f) <= 0) {
                                    return new GsReferralPercentageAmount(feeUs.getReferralPercentageFee());
                                }
                            } else if (Float.compare(minimumPrice, 1000f) == 0) {
                                if (Float.compare(productPrice, 1000f) > 0) {
                                    return new GsReferralPercentageAmount(feeUs.getReferralPercentageFee());
                                }
                            }
                        } else if (key.contains(SpecialCategoryType.WATCHES.toString().toLowerCase())) {
                            // Watches must precede Watch because "watches" contains "watch". Up to
                            // 1500 the amount is 16 percent. Above 1500 it is 3 percent of the
                            // excess plus 240, and 240 is 16 percent of 1500. Example: price 2500
                            // gives 30 + 240 = 270.
                            GsReferralPercentageAmount referralPercentageAmount = new GsReferralPercentageAmount();
                            referralPercentageAmount.setMinimumFee(0.3f);

                            if (Float.compare(minimumPrice, 1500f) == 0) {
                                if (Float.compare(productPrice, 1500f) <= 0) {
                                    float result = (productPrice * 16) / 100;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.WATCHES, "<1500")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                } else {
                                    float result = (((productPrice - 1500) * 3) / 100) + 240;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.WATCHES, ">1500")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                }
                            }
                        } else if (key.contains(SpecialCategoryType.WATCH.toString().toLowerCase())) {
                            GsReferralPercentageAmount referralPercentageAmount = new GsReferralPercentageAmount();
                            referralPercentageAmount.setMinimumFee(0.3f);

                            if (Float.compare(minimumPrice, 1500f) == 0) {
                                if (Float.compare(productPrice, 1500f) <= 0) {
                                    float result = (productPrice * 16) / 100;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.WATCH, "<1500")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                } else {
                                    float result = (((productPrice - 1500) * 3) / 100) + 240;
                                    // This uses the same tiers as Watches, and the upper-tier
                                    // amount is raised to 2 whenever the formula yields less.
                                    referralPercentageAmount.setAmount(Float.compare(result, 2f) < 0 ? 2f : result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.WATCH, ">1500")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                }
                            }
                        } else if (key.contains(SpecialCategoryType.SHOES.toString().toLowerCase())) {
                            // Shoes, Handbags and Sunglasses share one tier. Up to 75 the amount
                            // is 15 percent; above 75 it is 18 percent of the excess plus 15.
                            // Example: price 100 gives 25 * 18 / 100 + 15 = 19.5.
                            GsReferralPercentageAmount referralPercentageAmount = new GsReferralPercentageAmount();
                            referralPercentageAmount.setMinimumFee(0.3f);

                            if (Float.compare(minimumPrice, 75f) == 0) {
                                if (Float.compare(productPrice, 75f) <= 0) {
                                    float result = (productPrice * 15) / 100;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.SHOES, "<75")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                } else {
                                    float result = (((productPrice - 75) * 18) / 100) + 15;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.SHOES, ">75")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                }
                            }
                        } else if (key.contains(SpecialCategoryType.HANDBAGS.toString().toLowerCase())) {
                            // Handbags use the Shoes formula. Example: price 60 gives 60 * 15 /
                            // 100 = 9 with a 0.3 minimum fee.
                            GsReferralPercentageAmount referralPercentageAmount = new GsReferralPercentageAmount();
                            referralPercentageAmount.setMinimumFee(0.3f);

                            if (Float.compare(minimumPrice, 75f) == 0) {
                                if (Float.compare(productPrice, 75f) <= 0) {
                                    float result = (productPrice * 15) / 100;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.HANDBAGS, "<75")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                } else {
                                    float result = (((productPrice - 75) * 18) / 100) + 15;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.HANDBAGS, ">75")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                }
                            }
                        } else if (key.contains(SpecialCategoryType.SUNGLASSES.toString().toLowerCase())) {
                            // Sunglasses use the Shoes formula, reading the percentage from the
                            // "Sunglasses" rows.
                            GsReferralPercentageAmount referralPercentageAmount = new GsReferralPercentageAmount();
                            referralPercentageAmount.setMinimumFee(0.3f);

                            if (Float.compare(minimumPrice, 75f) == 0) {
                                if (Float.compare(productPrice, 75f) <= 0) {
                                    float result = (productPrice * 15) / 100;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.SUNGLASSES, "<75")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                } else {
                                    float result = (((productPrice - 75) * 18) / 100) + 15;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.SUNGLASSES, ">75")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                }
                            }
                        } else if (key.contains(SpecialCategoryType.EYEWEAR.toString().toLowerCase())) {
                            // Eyewear's upper tier charges 18 percent of the whole price rather
                            // than of the excess. Example: price 100 gives 18, where the Shoes
                            // formula gives 19.5.
                            GsReferralPercentageAmount referralPercentageAmount = new GsReferralPercentageAmount();
                            referralPercentageAmount.setMinimumFee(0.3f);

                            if (Float.compare(minimumPrice, 75f) == 0) {
                                if (Float.compare(productPrice, 75f) <= 0) {
                                    float result = (productPrice * 15) / 100;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.EYEWEAR, "<75")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                } else {
                                    float result = (productPrice * 18) / 100;
                                    referralPercentageAmount.setAmount(result);
                                    referralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.EYEWEAR, ">75")).getReferralPercentageFee());
                                    return referralPercentageAmount;
                                }
                            }
                        }
                    }
                }
            }
        }

        // This runs when no tiered branch returned. The first entry in HashMap order for which a
        // non-empty category is inside the lowercased key, or contains it, supplies its percentage
        // alone. The first test uses the category as stored, so an upper-case product type or
        // label matches only through the second test, which lowercases both sides. Short keys such
        // as "Home" or "Tools" match many category paths.
        for (Map.Entry<String, PbReferralFeeUs> referralFeeUsEntry : referralPercentageAmountFeesMap.entrySet()) {
            String key = referralFeeUsEntry.getKey().toLowerCase();
            for (String subCategoryFromList : new ListReverser<String>(categories)) {
                if (!TextUtils.isEmpty(subCategoryFromList) && key.contains(subCategoryFromList)) {
                    final PbReferralFeeUs feeUs = referralFeeUsEntry.getValue();
                    return new GsReferralPercentageAmount(feeUs.getReferralPercentageFee());
                }
            }

            for (String subCategoryFromList : new ListReverser<String>(categories)) {
                if (!TextUtils.isEmpty(subCategoryFromList) && subCategoryFromList.toLowerCase().contains(key.toLowerCase())) {
                    final PbReferralFeeUs feeUs = referralFeeUsEntry.getValue();
                    return new GsReferralPercentageAmount(feeUs.getReferralPercentageFee());
                }
            }
        }

        // No entry matched at all, so the result is 15 percent with -1 as the second constructor
        // argument.
        return new GsReferralPercentageAmount(0.15f, -1);
    }

    /**
     * Returns the second number of the first table entry that matches productCategory, or -1 for a
     * null category or no match. Per entry it tries: exact equality; the key containing the
     * category with a price marker; then equality with the key cleaned by
     * Utils.removeSpecialCharactersFromCategory, whole or per pipe-separated product part. Two
     * later passes compare cleaned product parts with raw keys, then keys contained in the
     * category. Each loop returns on its first match, so HashMap order decides between candidates.
     */
    public float calculateAmountReferralFeeUs(String productCategory) {
        if (productCategory == null) {
            return -1;
        }

        String referralCategoryModified = null;

        for (Map.Entry<String, PbReferralFeeUs> referralFeeEntry : referralPercentageAmountFeesMap.entrySet()) {
            String referralCategory = referralFeeEntry.getKey();
            PbReferralFeeUs referralFee = referralFeeEntry.getValue();

            if (referralFee != null) {
                // Case-sensitive equality returns immediately. Example: "Books" returns that
                // entry's -1, the same value the method gives when nothing matches.
                if (productCategory.equals(referralCategory)) {
                    return referralFee.getReferralAmountFee();
                } else if (referralCategory.toLowerCase().contains(productCategory.toLowerCase())) {

                    // A key that contains the category (ignoring case) and carries one of these
                    // markers returns its second number. The tests are substring tests, so "<10"
                    // also catches "<100" keys and ">10" catches ">100" and ">1000", but the entry
                    // returned is the same. A containing key without a marker, such as
                    // "Collectible Books" for "books", falls through to the next tests.
                    if (referralCategory.contains("<10")) {
                        referralCategoryModified = referralCategory.replace(" <10", "");
                    } else if (referralCategory.contains(">10")) {
                        referralCategoryModified = referralCategory.replace(" >10", "");
                    } else if (referralCategory.contains("<15")) {
                        referralCategoryModified = referralCategory.replace(" <15", "");
                    } else if (referralCategory.contains(">15")) {
                        referralCategoryModified = referralCategory.replace(" >15", "");
                    } else if (referralCategory.contains("<20")) {
                        referralCategoryModified = referralCategory.replace(" <20", "");
                    } else if (referralCategory.contains(">20")) {
                        referralCategoryModified = referralCategory.replace(" >20", "");
                    } else if (referralCategory.contains("<100")) {
                        referralCategoryModified = referralCategory.replace(" <100", "");
                    } else if (referralCategory.contains(">100")) {
                        referralCategoryModified = referralCategory.replace(" >100", "");
                    } else if (referralCategory.contains("<200")) {
                        referralCategoryModified = referralCategory.replace(" <200", "");
                    } else if (referralCategory.contains(">200")) {
                        referralCategoryModified = referralCategory.replace(" >200", "");
                    } else if (referralCategory.contains("<250")) {
                        referralCategoryModified = referralCategory.replace(" <250", "");
                    } else if (referralCategory.contains(">250")) {
                        referralCategoryModified = referralCategory.replace(" >250", "");
                    } else if (referralCategory.contains("<300")) {
                        referralCategoryModified = referralCategory.replace(" <300", "");
                    } else if (referralCategory.contains(">300")) {
                        referralCategoryModified = referralCategory.replace(" >300", "");
                    } else if (referralCategory.contains("<250")) {
                        referralCategoryModified = referralCategory.replace(" <250", "");
                    } else if (referralCategory.contains(">250")) {
                        referralCategoryModified = referralCategory.replace(" >250", "");
                    } else if (referralCategory.contains("<75")) {
                        referralCategoryModified = referralCategory.replace(" <75", "");
                    } else if (referralCategory.contains(">75")) {
                        referralCategoryModified = referralCategory.replace(" >75", "");
                    } else if (referralCategory.contains(">1000")) {
                        referralCategoryModified = referralCategory.replace(" >1000", "");
                    } else if (referralCategory.contains("<1500")) {
                        referralCategoryModified = referralCategory.replace(" <1500", "");
                    } else if (referralCategory.contains(">1500")) {
                        referralCategoryModified = referralCategory.replace(" >1500", "");
                    }

                    if (referralCategoryModified != null) {
                        return referralFee.getReferralAmountFee();
                    }
                }

                // Table keys contain no pipe, so each key yields one part here. The product
                // category may be a pipe-separated path, and each of its raw parts is compared,
                // ignoring case, with the cleaned key. Example: "Toys & Games|Dolls" is tried as
                // "Toys & Games" and as "Dolls".
                String[] referralCategoryParts = referralCategory.split("\\|");

                for (String referralCategoryPart : referralCategoryParts) {
                    if (productCategory.contains("|")) {
                        String[] productCategoryParts = productCategory.split("\\|");

                        for (String productCategoryPart : productCategoryParts) {
                            if (Utils.removeSpecialCharactersFromCategory(referralCategoryPart).equalsIgnoreCase(productCategoryPart)) {
                                return referralFee.getReferralAmountFee();
                            }
                        }
                    } else if (Utils.removeSpecialCharactersFromCategory(referralCategoryPart).equalsIgnoreCase(productCategory)) {
                        return referralFee.getReferralAmountFee();
                    }
                }

                if (productCategory.equalsIgnoreCase(Utils.removeSpecialCharactersFromCategory(referralCategory))) {
                    return referralFee.getReferralAmountFee();
                }
            }
        }

        // This pass reverses which side is cleaned. Each product part goes through
        // Utils.removeSpecialCharactersFromCategory and is compared, ignoring case, with the raw
        // key. The outer loop runs over product parts, so the earliest part that matches any key
        // wins.
        String[] productCategoryParts = productCategory.split("\\|");

        for (String productCategoryPart : productCategoryParts) {
            for (Map.Entry<String, PbReferralFeeUs> referralFeeEntry : referralPercentageAmountFeesMap.entrySet()) {
                String referralCategory = referralFeeEntry.getKey();
                PbReferralFeeUs referralFee = referralFeeEntry.getValue();

                if (Utils.removeSpecialCharactersFromCategory(productCategoryPart).equalsIgnoreCase(referralCategory)) {
                    return referralFee.getReferralAmountFee();
                }
            }
        }

        // The last pass accepts any key contained in the category, ignoring case. Example: "Home &
        // Kitchen|Kitchen Utensils" contains both "home" and "kitchen", and the entry the HashMap
        // reaches first supplies the result.
        for (Map.Entry<String, PbReferralFeeUs> referralFeeEntry : referralPercentageAmountFeesMap.entrySet()) {
            String referralCategory = referralFeeEntry.getKey();
            PbReferralFeeUs referralFee = referralFeeEntry.getValue();

            if (referralFee != null && productCategory.toLowerCase().contains(referralCategory.toLowerCase())) {
                return referralFee.getReferralAmountFee();
            }
        }

        return -1f;
    }

    //fullfillment
    public FulfillmentTierUs calculateFulfillmentTierUs(Context context, Product product, GsProductData gsProductData, AmazonCategoriesInstance amazonCategoriesInstance, float userPrice, int pbProductFrom) {
        // Picks a fulfillment fee and tier note in three stages. First, a weight-only table
        // applies when all three sides are zero or less. Next, the oversize or standard tier table
        // replaces fee and note whenever one of its conditions matches. Finally, the 0.40 clothing
        // surcharge is added. The outbound shipping weight drives only the oversize surcharges;
        // the standard tiers use the package weight. The context is used to load the tier note
        // strings.
        final float outboundShippingWeight = calculateOutboundShippingWeightUs(product, gsProductData, pbProductFrom);
        // Indexes 0, 1 and 2 of the returned array are read as the shortest, longest and median
        // side. Each index read calls getProductShortestLongestMedianSides again with the same
        // arguments.
        final float shortestSide = ProductUtil.getProductShortestLongestMedianSides(product, gsProductData, true)[0];
        final float longestSide = ProductUtil.getProductShortestLongestMedianSides(product, gsProductData, true)[1];
        final float medianSide = ProductUtil.getProductShortestLongestMedianSides(product, gsProductData, true)[2];
        float totalWeight = ProductUtil.getProductWeightIncludingPackage(product, gsProductData);
        // Girth is the longest side plus twice the sum of the other two. Example: sides 20, 10 and
        // 5 give 20 + 2 * (10 + 5) = 50.
        float girth = (medianSide + shortestSide) * 2 + longestSide;
        boolean isProductOversize = ProductUtil.isProductOversize(product, gsProductData, pbProductFrom);
        boolean isProductForClothing = ProductUtil.isClothingProduct(product, gsProductData, amazonCategoriesInstance);

        float fulfillmentFee = 0f;
        String note = "";

        // All sides at zero or below means there are no usable dimensions, so weight alone picks
        // the tier. A weight above 20 with no dimensions sets nothing here, leaving a fee of 0 and
        // an empty note unless the tier table below matches.
        if (Float.compare(longestSide, 0f) <= 0 && Float.compare(medianSide, 0f) <= 0 && Float.compare(shortestSide, 0f) <= 0) {
            if (Float.compare(totalWeight, 1f) <= 0) {

                // Small standard costs 2.41 up to 0.625 in weight and 2.48 above that, up to 1.
                if (Float.compare(totalWeight, 0.625f) <= 0) {
                    fulfillmentFee = 2.41f;
                } else {
                    fulfillmentFee = 2.48f;
                }

                note = context.getString(R.string.small_standard);

            } else if (Float.compare(totalWeight, 20f) <= 0) {

                if (Float.compare(totalWeight, 1f) <= 0) {

                    if (Float.compare(totalWeight, 0.625f) <= 0) {
                        fulfillmentFee = 3.19f;
                    } else {
                        fulfillmentFee = 3.28f;
                    }

                } else if (Float.compare(totalWeight, 1f) > 0 &&
                        Float.compare(totalWeight, 2f) <= 0) {
                    fulfillmentFee = 4.76f;
                } else if (Float.compare(totalWeight, 2f) > 0 &&
                        Float.compare(totalWeight, 3f) <= 0) {
                    fulfillmentFee = 5.26f;
                } else {
                    // Above 3, the base of 5.26 grows by 0.38 per started unit, with the excess
                    // rounded up. Example: weight 5.2 gives ceil(2.2) = 3 steps, so 5.26 + 1.14 =
                    // 6.40.
                    float totalWeightDifference = (float) Math.ceil(totalWeight - 3f);
                    float multiplyFactor = 0.38f;
                    float extra = totalWeightDifference * multiplyFactor;
                    float baseRate = 5.26f;
                    fulfillmentFee = baseRate + extra;
                }
                note = context.getString(R.string.large_standard);
            }
        }

        // The oversize tiers use the outbound shipping weight, not the package weight, for the
        // per-unit surcharge, and replace any fee set above. Every oversize item fits one of the
        // tiers.
        if (isProductOversize) {
            // Small oversize needs a longest side of at most 60, a median of at most 30, girth of
            // at most 130 and weight of at most 70. The fee is 8.26 up to an outbound weight of 2,
            // then 0.38 per started unit, rounded up. Example: outbound weight 5.5 gives ceil(3.5)
            // = 4 steps, so 8.26 + 1.52 = 9.78.
            if (Float.compare(longestSide, 60f) <= 0 && Float.compare(medianSide, 30f) <= 0 && Float.compare(girth, 130f) <= 0 && Float.compare(totalWeight, 70f) <= 0) {
                if (Float.compare(outboundShippingWeight, 2f) <= 0) {
                    fulfillmentFee = 8.26f;
                } else {
                    float totalWeightDifference = (float) Math.ceil(outboundShippingWeight - 2f);
                    float multiplyFactor = 0.38f;
                    float extra = totalWeightDifference * multiplyFactor;
                    double baseRate = 8.26;
                    fulfillmentFee = (float) (baseRate + extra);
                }

                note = context.getString(R.string.small_oversize);

            } else if (Float.compare(longestSide, 108f) <= 0 && Float.compare(girth, 130f) <= 0 && Float.compare(totalWeight, 150f) <= 0) {
                // Medium oversize applies when the small limits fail but the longest side is at
                // most 108, girth at most 130 and weight at most 150. The fee is 9.79 up to 2,
                // then 0.39 per whole unit rounded down, so a partial unit adds nothing. Example:
                // outbound weight 10.7 gives floor(8.7) = 8 steps, so 9.79 + 3.12 = 12.91.
                if (Float.compare(outboundShippingWeight, 2f) <= 0) {
                    fulfillmentFee = 9.79f;
                } else {
                    float totalWeightDifference = (float) Math.floor(outboundShippingWeight - 2f);
                    float multiplyFactor = 0.39f;
                    float extra = totalWeightDifference * multiplyFactor;
                    float baseRate = 9.79f;
                    fulfillmentFee = baseRate + extra;
                }

                note = context.getString(R.string.medium_oversize);

            } else if (Float.compare(longestSide, 108f) <= 0 && Float.compare(girth, 165f) <= 0 && Float.compare(totalWeight, 150f) <= 0) {
                // Large oversize allows girth up to 165. The fee is a flat 75.78 up to an outbound
                // weight of 90, then 0.79 per whole unit above 90. Example: 100.5 gives
                // floor(10.5) = 10 steps, so 75.78 + 7.90 = 83.68.
                if (Float.compare(outboundShippingWeight, 90f) <= 0) {
                    fulfillmentFee = 75.78f;
                } else {
                    float totalWeightDifference = (float) Math.floor(outboundShippingWeight - 90f);
                    float multiplyFactor = 0.79f;
                    float extra = totalWeightDifference * multiplyFactor;
                    float baseRate = 75.78f;
                    fulfillmentFee = baseRate + extra;
                }

                note = context.getString(R.string.large_oversize);

            } else if (Float.compare(longestSide, 108f) > 0 || Float.compare(girth, 165f) > 0 || Float.compare(totalWeight, 150f) > 0) {
                // Special oversize takes anything with a longest side above 108, girth above 165
                // or weight above 150. The fee is 137.32 up to an outbound weight of 90, then 0.91
                // per whole unit. Example: 120 gives 30 * 0.91 = 27.30, for a total of 164.62.
                if (Float.compare(outboundShippingWeight, 90f) <= 0) {
                    fulfillmentFee = 137.32f;
                } else {
                    float totalWeightDifference = (float) Math.floor(outboundShippingWeight - 90f);
                    float multiplyFactor = 0.91f;
                    float extra = totalWeightDifference * multiplyFactor;
                    float baseRate = 137.32f;
                    fulfillmentFee = baseRate + extra;
                }

                note = context.getString(R.string.special_oversize);
            }
        } else {
            // Non-oversize items get the same standard fees as the weight-only table, now also
            // limited by side lengths. Example: sides 14, 10 and 0.5 with weight 0.5 give small
            // standard at 2.41. An item with dimensions that fits neither standard tier keeps a
            // fee of 0 and an empty note.
            if (Float.compare(longestSide, 15f) <= 0 && Float.compare(medianSide, 12f) <= 0 && Float.compare(shortestSide, 0.75f) <= 0 && Float.compare(totalWeight, 1f) <= 0) {
                if (Float.compare(totalWeight, 0.625f) <= 0) {
                    fulfillmentFee = 2.41f;
                } else {
                    fulfillmentFee = 2.48f;
                }
                note = context.getString(R.string.small_standard);
            } else if (Float.compare(longestSide, 18f) <= 0 && Float.compare(medianSide, 14f) <= 0 && Float.compare(shortestSide, 8f) <= 0 && Float.compare(totalWeight, 20f) <= 0) {
                if (Float.compare(totalWeight, 1f) <= 0) {
                    if (Float.compare(totalWeight, 0.625f) <= 0) {
                        fulfillmentFee = 3.19f;
                    } else {
                        fulfillmentFee = 3.28f;
                    }
                } else if (Float.compare(totalWeight, 1f) > 0 &&
                        Float.compare(totalWeight, 2f) <= 0) {
                    fulfillmentFee = 4.76f;
                } else if (Float.compare(totalWeight, 2f) > 0 &&
                        Float.compare(totalWeight, 3f) <= 0) {
                    fulfillmentFee = 5.26f;
                } else {
                    // Large standard example: sides 16, 12 and 6 with weight 4.5 give ceil(1.5) =
                    // 2 steps, so 5.26 + 0.76 = 6.02.
                    float totalWeightDifference = (float) Math.ceil(totalWeight - 3f);
                    float multiplyFactor = 0.38f;
                    float extra = totalWeightDifference * multiplyFactor;
                    float baseRate = 5.26f;
                    fulfillmentFee = baseRate + extra;
                }
                note = context.getString(R.string.large_standard);
            }
        }

        // The clothing surcharge is added after the tier is chosen, even when no tier matched. In
        // that case the fee is 0 + 0.40 = 0.40 with an empty note.
        if (isProductForClothing) {
            fulfillmentFee += 0.40f;
        }

        return new FulfillmentTierUs(fulfillmentFee, note);
    }

    /**
     * Returns the weight used by the oversize surcharges. It starts from the package weight and
     * swaps in the dimensional weight when that is at least as large, under the conditions below.
     * It then adds 1 for oversize items or 0.25 for others. Media items that are not oversize skip
     * the dimensional rule and get 0.125 instead.
     */
    public float calculateOutboundShippingWeightUs(Product product, GsProductData gsProductData, int pbProductFrom) {
        final boolean oversize = ProductUtil.isProductOversize(product, gsProductData, pbProductFrom);
        final boolean mediaProduct = ProductUtil.isMediaProduct(product, gsProductData);
        float weightIncludingPackage = ProductUtil.getProductWeightIncludingPackage(product, gsProductData);
        float dimensionalWeight;

        final float lengthInInches = ProductUtil.getProductLengthInInches(product, gsProductData, true);
        final float widthInInches = ProductUtil.getProductWidthInInches(product, gsProductData, true);
        final float heightInInches = ProductUtil.getProductHeightInInches(product, gsProductData, true);

        // Dimensional weight is the volume divided by 139. Example: 12 by 10 by 8 gives 960 / 139,
        // about 6.91.
        dimensionalWeight = (lengthInInches * widthInInches * heightInInches) / 139f;

        final float shortestSide = ProductUtil.getProductShortestLongestMedianSides(product, gsProductData, true)[0];
        final float longestSide = ProductUtil.getProductShortestLongestMedianSides(product, gsProductData, true)[1];
        final float medianSide = ProductUtil.getProductShortestLongestMedianSides(product, gsProductData, true)[2];

        float girth = (medianSide + shortestSide) * 2 + longestSide;

        if (oversize) {
            // For oversize items, any one of the three limits holding is enough, provided the
            // dimensional weight is at least the package weight. Example: a package weight of 5
            // with a dimensional weight of 6.91 gives 6.91, then 7.91 after adding 1 below.
            if ((Float.compare(longestSide, 108f) <= 0 || Float.compare(girth, 165f) <= 0 || Float.compare(weightIncludingPackage, 150f) <= 0) && Float.compare(weightIncludingPackage, dimensionalWeight) <= 0) {
                weightIncludingPackage = dimensionalWeight;
            }
        } else {
            // Media items add 0.125 and return at once, so they take neither the dimensional
            // weight nor the 0.25 below. Example: 0.9 becomes 1.025.
            if (mediaProduct) {
                weightIncludingPackage += 0.125f;
                return weightIncludingPackage;
            } else if (Float.compare(weightIncludingPackage, 1f) > 0 && Float.compare(weightIncludingPackage, dimensionalWeight) <= 0) {
                // Non-media standard items switch to dimensional weight only when the package
                // weight is above 1. A 0.8 item returns 1.05. A 3 item with a dimensional weight
                // of 6.91 returns 7.16.
                weightIncludingPackage = dimensionalWeight;
            }
        }

        if (oversize) {
            weightIncludingPackage += 1f;
        } else {
            weightIncludingPackage += 0.25f;
        }

        return weightIncludingPackage;
    }

    /**
     * Labels for the categories with price thresholds. Each label is used twice: toString builds
     * the table keys, and its lowercase form is searched inside keys to pick a formula branch, so
     * renaming one changes both. Labels that contain another label (Watches and Watch, Electronics
     * Accessories and Electronics, Grocery & Gourmet Food and Grocery) depend on the longer one
     * being checked first.
     */
    public enum SpecialCategoryType {
        BABY("Baby"),
        BEAUTY("Beauty"),
        ELECTRONIC_ACCESSORIES("Electronics Accessories"),
        FURNITURE("Furniture"),
        GROCERY_GOURMET("Grocery & Gourmet Food"),
        GROCERY("Grocery"),
        HEALTH_PERSONAL_CARE("Health & Personal Care"),
        JEWELRY("Jewelry"),
        COLLECTIBLE_COINS("Collectible Coins"),
        ELECTRONICS("Electronics"),
        WIRELESS_ACCESSORY("Wireless Accessory"),
        POWER_SUPPLY("Power Supply"),
        POWER_SUPPLIES_OR_PROTECTION("Power Supplies or Protection"),
        ENTERTAINMENT_COLLECTIBLES("Entertainment Collectibles"),
        MAJOR_APPLIANCES("Major Appliances"),
        SPORTS_COLLECTIBLES("Sports Collectibles"),
        WATCHES("Watches"),
        WATCH("Watch"),
        SHOES("Shoes"),
        HANDBAGS("Handbags"),
        SUNGLASSES("Sunglasses"),
        EYEWEAR("Eyewear");

        private String label;

        private SpecialCategoryType(String label) {
            this.label = label;
        }

        /**
         * Returns the label rather than the constant name. String.format relies on this to produce
         * keys such as "Health & Personal Care <10".
         */
        @Override
        public String toString() {
            return label;
        }
    }
}
