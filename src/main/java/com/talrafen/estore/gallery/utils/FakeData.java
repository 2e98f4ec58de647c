/*
 * Builds a fixed, in-memory set of four sample gallery folders. Each folder gets a generated name,
 * a description text, a main image and a list of images given by URL. Every call constructs fresh
 * GalleryFolder and GalleryImage objects, so each caller receives its own list. Several URLs are
 * reused, both within the first folder and across folders, which gives repeated pictures in the
 * sample data.
 */
package com.talrafen.estore.gallery.utils;

import com.talrafen.estore.gallery.model.GalleryFolder;
import com.talrafen.estore.gallery.model.GalleryImage;

import java.util.ArrayList;
import java.util.List;

public class FakeData {

	/**
	 * Returns a new mutable ArrayList on each call, so a caller may add or remove folders without
	 * affecting later calls.
	 */
	public static List<GalleryFolder> getFolders()
	{
		// The initial capacity of 2 is only a sizing hint; the ArrayList grows to hold the four
		// folders added at the end.
		List<GalleryFolder> folders = new ArrayList<>(2);
		// The name comes from GalleryUtils.generateFolderName, called once per folder; only the
		// description text is fixed here.
		GalleryFolder folder1 = new GalleryFolder(GalleryUtils.generateFolderName(), "description1");
		// The main image is set separately from the images added later with putGalleryImage; this
		// URL is not among folder1's putGalleryImage calls.
		folder1.setGalleryMainImage(new GalleryImage("https://cdn.pixabay.com/photo/2017/08/12/17/11/nature-2634729_960_720.jpg"));
		GalleryFolder folder2 = new GalleryFolder(GalleryUtils.generateFolderName(), "description2");
		folder2.setGalleryMainImage(new GalleryImage("https://cdn.pixabay.com/photo/2016/05/02/12/40/animal-1367182_960_720.jpg"));

		// folder3 and folder4 reuse folder2's description text, so three of the four folders show
		// the same description on their cards.
		GalleryFolder folder3 = new GalleryFolder(GalleryUtils.generateFolderName(), "description2");
		folder3.setGalleryMainImage(new GalleryImage("https://cdn.pixabay.com/photo/2017/08/04/21/21/wolf-2581542_960_720.jpg"));

		GalleryFolder folder4 = new GalleryFolder(GalleryUtils.generateFolderName(), "description2");
		folder4.setGalleryMainImage(new GalleryImage("https://cdn.pixabay.com/photo/2013/10/27/22/45/animal-201564_960_720.jpg"));

		// folder1 gets the most images: 22 named ones plus six added inline further down, 28
		// putGalleryImage calls in all.
		GalleryImage image1 = new GalleryImage("http://test.store.example/Content/Applications/2602/LoyaltySystem/599c15356334bc216cbadb24.jpgfsdfsdfsdafsadf");
		folder1.putGalleryImage(image1);
		GalleryImage image2 = new GalleryImage("http://test.store.example/Content/Applications/2602/LoyaltySystem/599bf16d6334bc2030c72055.jpg");
		folder1.putGalleryImage(image2);
		GalleryImage image3 = new GalleryImage("http://test.store.example/Content/Applications/2602/LoyaltySystem/599ac4fd6334bd0584dc9fd6.png");
		folder1.putGalleryImage(image3);
		GalleryImage image4 = new GalleryImage("http://test.store.example/Content/Applications/2602/LoyaltySystem/599ac4f66334bd0584dc9fd5.png");
		folder1.putGalleryImage(image4);
		GalleryImage image5 = new GalleryImage("http://test.store.example/Content/Applications/2602/LoyaltySystem/599ac4326334bd0584dc9fd3.jpg");
		folder1.putGalleryImage(image5);
		GalleryImage image6 = new GalleryImage("http://test.store.example/Content/Applications/2602/LoyaltySystem/599ac4206334bd0584dc9fd1.jpg");
		folder1.putGalleryImage(image6);
		GalleryImage image7 = new GalleryImage("http://test.store.example/Content/Applications/2602/LoyaltySystem/598038b06334bc23a863a15c.png");
		folder1.putGalleryImage(image7);
		GalleryImage image8 = new GalleryImage("http://test.store.example/Content/Applications/2602/LoyaltySystem/599c19806334bd216c1a830d.jpg");
		folder1.putGalleryImage(image8);
		// Same URL as image8, but a new GalleryImage object, so the folder receives two distinct
		// objects with equal URLs.
		GalleryImage image9 = new GalleryImage("http://test.store.example/Content/Applications/2602/LoyaltySystem/599c19806334bd216c1a830d.jpg");
		folder1.putGalleryImage(image9);
		GalleryImage image10 = new GalleryImage("http://test.store.example/Content/Applications/2602/LoyaltySystem/599ac5416334bd0584dc9fd9.jpg");
		folder1.putGalleryImage(image10);
		// Repeats image2's URL as another new object.
		GalleryImage image11 = new GalleryImage("http://test.store.example/Content/Applications/2602/LoyaltySystem/599bf16d6334bc2030c72055.jpg");
		folder1.putGalleryImage(image11);
		// Repeats image1's URL as another new object.
		GalleryImage image12 = new GalleryImage("http://test.store.example/Content/Applications/2602/LoyaltySystem/599c15356334bc216cbadb24.jpgfsdfsdfsdafsadf");
		folder1.putGalleryImage(image12);

		GalleryImage image13 = new GalleryImage("https://cdn.pixabay.com/photo/2017/05/11/19/44/fruit-2305192_960_720.jpg");
		folder1.putGalleryImage(image13);
		GalleryImage image14 = new GalleryImage("https://cdn.pixabay.com/photo/2013/02/17/12/24/fruits-82524_960_720.jpg");
		folder1.putGalleryImage(image14);
		GalleryImage image15 = new GalleryImage("https://cdn.pixabay.com/photo/2014/08/25/19/28/raspberry-427390_960_720.jpg");
		folder1.putGalleryImage(image15);

		GalleryImage image16 = new GalleryImage("https://cdn.pixabay.com/photo/2017/08/01/08/29/people-2563491_960_720.jpg");
		folder1.putGalleryImage(image16);
		GalleryImage image17 = new GalleryImage("https://cdn.pixabay.com/photo/2012/02/23/08/47/beautiful-15785_960_720.jpg");
		folder1.putGalleryImage(image17);
		GalleryImage image18 = new GalleryImage("https://cdn.pixabay.com/photo/2012/03/02/10/56/adult-21045_960_720.jpg");
		folder1.putGalleryImage(image18);
		GalleryImage image19 = new GalleryImage("https://cdn.pixabay.com/photo/2015/07/14/19/01/old-lady-845225_960_720.jpg");
		folder1.putGalleryImage(image19);
		GalleryImage image20 = new GalleryImage("https://cdn.pixabay.com/photo/2013/07/12/17/02/brunette-151713_960_720.png");
		folder1.putGalleryImage(image20);
		GalleryImage image21 = new GalleryImage("https://image.shutterstock.com/z/stock-photo-brunette-girl-with-long-and-shiny-wavy-hair-beautiful-model-with-curly-hairstyle-457580683.jpg");
		folder1.putGalleryImage(image21);
		GalleryImage image22 = new GalleryImage("https://thumb9.shutterstock.com/display_pic_with_logo/1306012/548672788/stock-photo-amazing-woman-portrait-beautiful-girl-with-long-wavy-hair-blonde-model-with-hairstyle-548672788.jpg");
		folder1.putGalleryImage(image22);


		// These six inline images use the same six URLs, in the same order, that folder3 receives
		// below.
		folder1.putGalleryImage(new GalleryImage("https://cdn.pixabay.com/photo/2017/07/23/11/46/waterfall-2531194_960_720.jpg"));
		folder1.putGalleryImage(new GalleryImage("https://cdn.pixabay.com/photo/2013/11/02/09/00/waterfall-204398_960_720.jpg"));
		folder1.putGalleryImage(new GalleryImage("https://cdn.pixabay.com/photo/2013/10/09/02/26/waterfall-192984_960_720.jpg"));
		folder1.putGalleryImage(new GalleryImage("https://thumb9.shutterstock.com/display_pic_with_logo/4165492/580414318/stock-photo-garden-water-fountain-featuring-an-earthenware-pitcher-with-water-cascading-into-a-terracotta-jug-580414318.jpg"));
		folder1.putGalleryImage(new GalleryImage("https://thumb7.shutterstock.com/display_pic_with_logo/4165492/685500754/stock-photo-small-garden-water-feature-and-green-plants-685500754.jpg"));
		folder1.putGalleryImage(new GalleryImage("https://cdn.pixabay.com/photo/2013/02/03/19/23/waterfall-77676_960_720.jpg"));

		// folder2 gets three images; the first two share one URL, which is also image8's, and the
		// third matches image10's.
		GalleryImage image23 = new GalleryImage("http://test.store.example/Content/Applications/2602/LoyaltySystem/599c19806334bd216c1a830d.jpg");
		folder2.putGalleryImage(image23);
		GalleryImage image24 = new GalleryImage("http://test.store.example/Content/Applications/2602/LoyaltySystem/599c19806334bd216c1a830d.jpg");
		folder2.putGalleryImage(image24);
		GalleryImage image25 = new GalleryImage("http://test.store.example/Content/Applications/2602/LoyaltySystem/599ac5416334bd0584dc9fd9.jpg");
		folder2.putGalleryImage(image25);


		// Same six URLs, in the same order, as the last six images put into folder1, but built as
		// separate GalleryImage objects.
		folder3.putGalleryImage(new GalleryImage("https://cdn.pixabay.com/photo/2017/07/23/11/46/waterfall-2531194_960_720.jpg"));
		folder3.putGalleryImage(new GalleryImage("https://cdn.pixabay.com/photo/2013/11/02/09/00/waterfall-204398_960_720.jpg"));
		folder3.putGalleryImage(new GalleryImage("https://cdn.pixabay.com/photo/2013/10/09/02/26/waterfall-192984_960_720.jpg"));
		folder3.putGalleryImage(new GalleryImage("https://thumb9.shutterstock.com/display_pic_with_logo/4165492/580414318/stock-photo-garden-water-fountain-featuring-an-earthenware-pitcher-with-water-cascading-into-a-terracotta-jug-580414318.jpg"));
		folder3.putGalleryImage(new GalleryImage("https://thumb7.shutterstock.com/display_pic_with_logo/4165492/685500754/stock-photo-small-garden-water-feature-and-green-plants-685500754.jpg"));
		folder3.putGalleryImage(new GalleryImage("https://cdn.pixabay.com/photo/2013/02/03/19/23/waterfall-77676_960_720.jpg"));

		// folder4 holds a single image whose URL differs from its main image.
		folder4.putGalleryImage(new GalleryImage("https://cdn.pixabay.com/photo/2013/11/26/11/27/niagara-218591_960_720.jpg"));

		// Added in this order, so the list's indices 0 to 3 correspond to folder1 through folder4.
		folders.add(folder1);
		folders.add(folder2);
		folders.add(folder3);
		folders.add(folder4);
		// Each folder's image list has already been filled by this point.
		return folders;
	}
}
