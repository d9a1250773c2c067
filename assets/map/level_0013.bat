]HIS@WVLJK@KFJALKBpqc/HDUS@WVLJKJWL@KQDQLJKJWQMJBJKDIRLAQMM@LBMQQLI@RLAQMQLI@M@LBMQ/UWJU@WQL@V/UWJU@WQ\KDH@VFJW@VSDIP@		
/UWJU@WQ\KDH@HJS@SDIP@
/UWJU@WQ\KDH@QDWB@QSDIP@GJVV
/UWJU@WQ\KDH@IJJUSDIP@
/UWJU@WQ\KDH@GJVVdSBoPHUwJRVSDIP@
/UWJU@WQ\KDH@GDAgPGGI@SDIP@eYD
/UWJU@WQ\KDH@GDAgPGGI@fJPKQSDIP@
/UWJU@WQ\KDH@FMDKF@SDIP@d	g	f	a	`
/
UWJU@WQL@V/QLI@V@QCLWVQBLAKDH@@I@H@KQVQLI@RLAQMQLI@M@LBMQQLI@FJPKQFJIPHKVQLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@d

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@g

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@f

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@a

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@`

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@e

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@b

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@m

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@l

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@o

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@k

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@w

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@w

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@ew

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@G

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@

UWJU@WQL@V
QLI@
QLI@V@Q/QLI@V@QCLWVQBLAKDH@HDBLFVQLI@RLAQMQLI@M@LBMQQLI@FJPKQFJIPHKVQLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@K

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@J

UWJU@WQL@V
QLI@
QLI@V@Q/QLI@V@QCLWVQBLAKDH@KPHG@WVQLI@RLAQMQLI@M@LBMQQLI@FJPKQFJIPHKVQLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@

UWJU@WQL@V
QLI@
QLI@V@Q/ID\@WKDH@@I@H@KQVRLAQMM@LBMQ/ADQD@KFJALKBFVS/											/											/											/											/											/											/											/											/											/											/											/										/
ADQD/
ID\@W/ID\@WKDH@PKLJKfJS@WLKBVRLAQMM@LBMQ/ADQD@KFJALKBFVS/											/											/											/											/											/											/											/											/											/											/											/										/
ADQD/
ID\@W/ID\@WKDH@PKLJKkPHG@WVRLAQMM@LBMQ/ADQD@KFJALKBFVS/											/											/											/											/											/											/											/											/											/											/											/										/
ADQD/
ID\@W/
HDU/