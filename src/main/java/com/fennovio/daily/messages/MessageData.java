/*
 * Holds settings and built-in message texts as public static fields with no methods, so any class
 * reads and writes them directly through the class name. The flags start true and the strings
 * start empty rather than null. Six String arrays group ready-made messages by theme. No field is
 * final, so array references, single entries and settings can all be replaced at runtime, and each
 * change is seen by every reader in the process until the class is loaded again in a new process.
 */
package com.fennovio.daily.messages;

public class MessageData {
    /**
     * Both flags start true, so code checking them finds both enabled until one is assigned false.
     */
    public static boolean imagesFromServer = true;
    public static boolean imagesFromAssets = true;
    /**
     * These strings start as empty strings rather than null, so calls such as isEmpty() or
     * length() on them do not throw before anything is assigned.
     */
    public static String currentMessage = "";
    public static String shareText = "";
    public static String titleText = "";
    public static String footerText = "";
    /**
     * adUnitId and nativeAdsPlacementId are empty until assigned at runtime, so anything reading
     * them before that gets an empty value.
     */
    public static String adUnitId = "";
    public static String authorName = "";
    public static String linkUrl = "";
    public static String languageCode = "";
    public static String dateText = "";
    public static String nativeAdsPlacementId = "";

    /**
     * Seven entries, valid indexes 0 to 6; index 7 or above throws ArrayIndexOutOfBoundsException.
     * Most entries put "\n\n" between lines, giving a blank line between each line when shown in a
     * view that honours newlines; the fourth entry instead uses single "\n" and two before its
     * closing line.
     */
    public static String[] goodMorningMessages = {

            "Be happy for no reason.\n" +
                    "\n" +
                    "Once you learn how to not attach your happiness\n" +
                    "\n" +
                    "To things or people outside of you,\n" +
                    "\n" +
                    "You become free.\n" +
                    "\n" +
                    "Good Morning."
            ,

            "A successful man is one\n" +
                    "\n" +
                    "Who can lay a firm foundation\n" +
                    "\n" +
                    "With the bricks others have thrown at him.\n" +
                    "\n" +
                    "~David Brinkley.\n" +
                    "\n" +
                    "Good Morning."
            ,

            "Try not to become a man of success,\n" +
                    "\n" +
                    "But rather try to become a man of value.\n" +
                    "\n" +
                    "~Albert Einstein.\n" +
                    "\n" +
                    "Good Morning."
            ,

            "Third person never create misunderstanding\n" +
                    "between 2 people..\n" +
                    "but misunderstanding between 2 people\n" +
                    "create space for 3rd person..☘\n\n" +

                    "*GOOD MORNING* ☕"
            ,

            "Never stop learning,\n" +
                    "\n" +
                    "Because life never stops teaching.\n" +
                    "\n" +
                    "Good Morning."
            ,

            "No matter how hard the past is,\n" +
                    "\n" +
                    "You can always begin again.\n" +
                    "\n" +
                    "~Jack Kornfield.\n" +
                    "\n" +
                    "Good Morning."
            ,

            "You can never cross the ocean\n" +
                    "\n" +
                    "Unless you have the courage\n" +
                    "\n" +
                    "To lose sight of the shore.\n" +
                    "\n" +
                    "~Christopher Columbus.\n" +
                    "\n" +
                    "Good Morning."
    };

    public static String[] goodNightMessages = {

            "I wish Moon always b feel bright.And.U alwayz b Cool and Right.\n\n" +
                    "Whenever U go to switch off the light remember that i m wishing U.\n\n" +
                    "GOOD NIGHT!Keep Smiling"
            ,

            "G -o to Bed\n" +
                    "O -ff the lights\n" +
                    "O -ut of tension\n" +
                    "D -reams come\n" +
                    "N -ice sleep\n" +
                    "I -gnore worries\n" +
                    "G -et up earlier\n" +
                    "H -ave a nice thought\n" +
                    "T -hank the GOD"
            ,

            "GOOD NIGHT\n" +
                    "\n" +
                    "If your lucky enough to dream about me tonight congratulations.\n" +
                    "\n" +
                    "If not…don’t worry there’s always tomorrow."
            ,

            "Have A Good Night Friend.\n" +
                    "Take Care Of Yourself & Be Honest.\n" +
                    "Honesty Will Set You Free.\n" +
                    "Don’t Worry Too Much About Tomorrow Either.."
            ,

            "*👌NICE LINE👌* रिश्ता वो नहीं होता जो\n" +
                    "दुनिया को दिखाया जाता है,\n" +
                    "रिश्ता वह होता है,जिसे\n" +
                    "दिल से निभाया जाता है,\n" +
                    "अपना कहने से कोई\n" +
                    "अपना नहीं होता,\n" +
                    "अपना वो होता है जिसे\n" +
                    "दिल से अपनाया जाता है…\n" +
                    "*!!GOOD NIGHT!!*"
            ,

            "Good Night Sleep Tight\n" +
                    "Give The Bad Monsters Some Fight\n" +
                    "Dream With All Your Might\n" +
                    "Hold On To Those Dreams Tight.\n" +
                    "Get A Good Night’s Rest\n" +
                    "And Wake Up To A Day That Is Just Great!"
            ,

            "એક પાંદડીએ\n" +
                    "પૂછ્યું ડાળી ને,\n\n" +
                    "“તને મારો ભાર લાગે છે.?”\n\n" +
                    "ડાળી કહે\u0a83\n" +
                    "“ભાવ હોય ત્યાં ભાર શાનો..\n\n" +
                    "~ શુભરાત્રી\n" +
                    "#\u0950 જય શ્રી ક્રિષ્ના"
    };

    /**
     * Seven entries. In the last one the fragments "describes.\n\n", "\n\n" and then "HAPPY
     * BIRTHDAY TO YOU" join into four newlines in a row, so three blank lines appear before the
     * closing line. The sixth entry is one long line with no newline at all.
     */
    public static String[] birthdayMessages = {
            "In Soft Gleaming Night Of Stars,\n" +
                    "May All Your Dreams Come True.\n" +
                    "May Every Star Of Every Night,\n" +
                    "Bring Love And Joy To You.\n" +
                    "Happy Birthday To You!!"
            ,

            "Happy Birthday Sister\n" +
                    "I hope ur day is special\n" +
                    "just like you!"
            ,

            "Sweet sister I hope ur spcl day is filled with sunshine,\n" +
                    "smiles laughter love and happiness Happy Birthday Sister\u2026.."
            ,

            "\u0aa4हसते रहे आप ह\u095bारो के बिच ।\n\n" +
                    "जैसे हसते है फूल बहारो के बिच ।।\n\n" +
                    "रोशन रहे आप दुनिया में जैसे ।\n\n" +
                    "जैसे रहते है चाँद सितारों के बिच ।।\n\n" +
                    "Happy Birthday"
            ,

            "A year of fun and happiness\n\n" +
                    "is my birthday wish For you\n\n" +
                    "you are someone special and,\n\n" +
                    "your birthday should be too.\n\n" +
                    "Happy Birthday"
            ,

            "I hope you have a wonderful day and that the year ahead is filled with much love, many wonderful surprises and gives you lasting memories that you will cherish in all the days ahead. Happy Birthday."
            ,

            "Flying papers, multi colours of balloon,\n\n" +
                    "delicated blossom, fantastic people,\n\n" +
                    "love and laughter. What it describes.\n\n" +
                    "\n\n" +
                    "HAPPY BIRTHDAY TO YOU"
    };

    /**
     * Eight entries, indexes 0 to 7, one more than the morning, night, birthday and festival
     * arrays, so code picking an entry must use each array's own length rather than a shared
     * count: a count of seven would never reach the last love message, and a count of eight would
     * throw on the seven-entry arrays.
     */
    public static String[] loveMessages = {
            "When I'm with you everything is better....even the bad days. I wouldn't trade any of it for anything in the world, because I have you."
            ,

            "There are a lot of birds wispering only about you, you should once listen to them, then you would know how much I love you."
            ,

            "I love you- I love you\n\nAll that I want to say\n\nIt is my vision in the night,\n\nMy dreaming in the day light."
            ,

            "I know in reality we can't be together, so I just close my eyes and you're right here with me... n my dreams you're mine forever."
            ,

            "I love you Not because you are perfect,But...because...You are sooooo perfect for me."
            ,

            "since I met you\n\nI died in your swettest smile\n\nI felt in love with your eyes\n\nand your presence made me wild"
            ,

            "I believe that GOD above Created u for me to love.. He picked u out from all the rest.. Because He know I Love u the best.."
            ,

            "There's a warmth in my heart. It haunts me when U R gone. Mend me 2 ur side and never let go. The more I live The more I know, What's simple is true, I love you."
    };

    /**
     * Eight entries; most are single lines with no newline. The third builds its text from "\n.\n.
     * .\n. . .\n" rows before the last line, and its \" escapes put literal double quote marks
     * into the text.
     */
    public static String[] quoteMessages = {
            "A journey of a thousand miles begins with a single step."
            ,

            "Success is getting what you want. Happiness is wanting what you get."
            ,

            "जब किसी महापुरुष से पूछा गया कि गुस्सा क्या \u091a\u0940\u091c\u093c है?\nतो महापुरुष ने बहुत खूबसूरत जवाब दिया -\n.\n. .\n. . .\n" +
                    "\"किसी की गलती की \u0938\u091c\u093c\u093e खुद को देना\"।"
            ,

            "Even if you fall on your face, you're still moving forward."
            ,

            "Whatever the mind of man can conceive and believe, it can achieve."
            ,

            "The only way of finding the limits of the possible is by going beyond them into the impossible."
            ,

            "We become what we think about all day long."
            ,

            "खूबसूरत तस्वीरें निगेटिव से तैयार होती हैं और वो भी अँधेरे कमरे में।\n" +
                    "इसलिए आपके जीवन में जब भी अंधकार नजर आये -\n" +
                    "तो समझ लीजिए कि ईश्वर आपके भविष्य की सुंदर सी तस्वीर का निर्माण कर रहा है।"
    };

    public static String[] festivalMessages = {
            "Let us keep Diwali holding it close to our hearts for its meaning never ends and its spirit is the warmth and joy of remembering friends"
            ,

            "\u091c\u093cमाने भर में मिलते हैं आशिक कई, मगर वतन से खूबसूरत कोई सनम नहीं होता, नोटों में भी लिपट कर, सोने में सिमटकर मरे हैं कई, मगर तिरंगे से खूबसूरत कोई \u0915\u092b\u093c\u0928 नहीं होता..\n" +
                    "स्वतंत्र दिवस की हार्दिक शुभकामनाएं!"
            ,

            "Warm Diwali wish for every happiness. May this day fill your life with happiness and bring to you joy and prosperity     "
            ,

            "I can hear the jingle bells ringing, can you? Merry Christmas, love! May your Christmas tree be brighter than ever this year. "
            ,

            "In the truest sense, freedom cannot be bestowed, it must be achieved. Happy Independence Day"
            ,

            "\ud83c\udf32\ud83d\udc69\u200d\u2695\ud83d\udc83\ud83c\udf39\ud83c\udf84\ud83d\udc90\u2764\ud83c\udf32\n" +
                    "“लो आ गया जिसका था इंत\u095bार सब मिल के बोलो मेरे यार दिसंबर में लाया क्रिस्मस बहार मुबारक हो तुम को क्रिस्मस मेरे यार।”\n" +
                    "\ud83c\udf32\ud83d\udc69\u200d\u2695\ud83d\udc83\ud83c\udf39\ud83c\udf84\ud83d\udc90\u2764\ud83c\udf32"
            ,

            "Let's celebrate the auspicious day of Diwali with fun and frolic May this bright day bring Bountiful Bliss and Joy in your life Here's sending wishes to you on this Diwali."
    };

}
