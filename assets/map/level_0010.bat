]HIS@WVLJK@KFJALKBpqc/HDUS@WVLJKJWL@KQDQLJKJWQMJBJKDIRLAQMM@LBMQQLI@RLAQMQLI@M@LBMQ/UWJU@WQL@V/UWJU@WQ\KDH@VFJW@VSDIP@		
/UWJU@WQ\KDH@HJS@SDIP@
/UWJU@WQ\KDH@QDWB@QSDIP@RM@@IDII
/
UWJU@WQL@V/QLI@V@QCLWVQBLAKDH@@I@H@KQVQLI@RLAQMQLI@M@LBMQQLI@FJPKQFJIPHKVQLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@p

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@d

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@g

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@`

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@d	g

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@g	f

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@d	`

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@b

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@d	f

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@f

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@q

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@g	a

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@m

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@s

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@d	a

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@f	`

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@a

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@ea

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@f	a

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@a	`

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@g	`

UWJU@WQL@V
QLI@
QLI@V@Q/QLI@V@QCLWVQBLAKDH@HDBLFVQLI@RLAQMQLI@M@LBMQQLI@FJPKQFJIPHKVQLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@D

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@G

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@B

UWJU@WQL@V
QLI@QLI@LAUWJU@WQL@VUWJU@WQ\KDH@Q\U@SDIP@N

UWJU@WQL@V
QLI@
QLI@V@Q/ID\@WKDH@@I@H@KQVRLAQMM@LBMQ/ADQD@KFJALKBFVS/											/											/											/											/											/											/											/										/
ADQD/
ID\@W/ID\@WKDH@CWJ_@KVRLAQMM@LBMQ/ADQD@KFJALKBFVS/											/											/											/											/											/											/											/										/
ADQD/
ID\@W/ID\@WKDH@FJS@WLKBVRLAQMM@LBMQ/ADQD@KFJALKBFVS/											/											/											/											/											/											/											/										/
ADQD/
ID\@W/ID\@WKDH@HDVNVRLAQMM@LBMQ/ADQD@KFJALKBFVS/											/											/											/											/											/											/											/										/
ADQD/
ID\@W/ID\@WKDH@IJFNVRLAQMM@LBMQ/ADQD@KFJALKBFVS/											/											/											/											/											/											/											/										/
ADQD/
ID\@W/ID\@WKDH@V@TVRLAQMM@LBMQ/ADQD@KFJALKBFVS/											/											/											/											/											/											/											/										/
ADQD/
ID\@W/
HDU/